package com.renvofen.seebaby;

import android.content.Intent;

import com.elraro.entity.Question;
import com.elraro.entity.Record;
import com.elraro.entity.Schedule;
import com.elraro.entity.Session;
import com.elraro.util.KBBApplication;
import com.ui.adapter.OnItemClickListener;
import com.renvofen.seebaby.picture.PictureScanActivity;

import java.util.ArrayList;

/**
 * Routes item clicks by view id to picture viewing, playback or an image dialog, depending on the
 * item type.
 */
class BabySignPictureClickListener implements OnItemClickListener {
    final BabySignActivity activity;

    BabySignPictureClickListener(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onItemClick(int i, Object obj) {
        int i2 = 0;
        Intent intent;
        switch (i) {
            case R.id.image1_view:
            case R.id.image2_view:
                // With more than one picture, the whole list opens in PictureScanActivity at index
                // 0 for the first picture view and 1 for the second. A single picture opens in a
                // dialog, and an empty list does nothing.
                if (obj instanceof Question) {
                    ArrayList choices = ((Question) obj).getChoices();
                    if (choices.size() > 1) {
                        KBBApplication.getInstance().setAppVisible(false);
                        intent = new Intent(activity, PictureScanActivity.class);
                        intent.putExtra("falg_src", 1);
                        if (i != R.id.image1_view) {
                            i2 = 1;
                        }
                        intent.putExtra("picture_index", i2);
                        intent.putStringArrayListExtra("picture_list", choices);
                        activity.startActivity(intent);
                        return;
                    } else if (choices.size() > 0) {
                        activity.showImageDialog((String) choices.get(0));
                        return;
                    } else {
                        return;
                    }
                } else if (obj instanceof Schedule) {
                    ArrayList arrayList = ((Schedule) obj).getTags();
                    if (arrayList.size() > 1) {
                        KBBApplication.getInstance().setAppVisible(false);
                        intent = new Intent(activity, PictureScanActivity.class);
                        intent.putExtra("falg_src", 1);
                        if (i != R.id.image1_view) {
                            i2 = 1;
                        }
                        intent.putExtra("picture_index", i2);
                        intent.putStringArrayListExtra("picture_list", arrayList);
                        activity.startActivity(intent);
                        return;
                    } else if (arrayList.size() > 0) {
                        activity.showImageDialog((String) arrayList.get(0));
                        return;
                    } else {
                        return;
                    }
                } else if (!(obj instanceof Record)) {
                    return;
                } else {
                    Record record = (Record) obj;
                    activity.showImageDialog(record.getVideo());
                    return;
                }
            // Clicks on the content area are consumed without any action for every type.
            case R.id.ll_play_content:
                if (obj instanceof Record) {
                    return;
                }
                return;
            case R.id.ll_play_play:
                if (obj instanceof Record) {
                    activity.handleData(((Record) obj));
                    return;
                }
                return;
            // Each type passes a different field to the image dialog; unknown types are ignored.
            case R.id.avatar_image_view:
                if (obj instanceof Question) {
                    activity.showImageDialog(((Question) obj).getAnswer());
                    return;
                } else if (obj instanceof Schedule) {
                    activity.showImageDialog(((Schedule) obj).getEndTime());
                    return;
                } else if (obj instanceof Record) {
                    activity.showImageDialog(((Record) obj).getContent());
                    return;
                } else if (obj instanceof Session) {
                    activity.showImageDialog(((Session) obj).getDescription());
                    return;
                } else {
                    return;
                }
            case R.id.second_image:
                if (obj instanceof Record) {
                    Record record2 = (Record) obj;
                    activity.showImageDialog(record2.getVenue());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
