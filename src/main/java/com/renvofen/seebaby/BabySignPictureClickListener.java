/*
 * Routes clicks inside baby sign list items to image viewers: the clicked view id and the item's
 * runtime type decide which value is shown. Lists with more than one image open
 * PictureScanActivity at the tapped position, a single image or string opens the activity's image
 * dialog, and a Record's play button goes to handleData. Unknown ids and unmatched item types do
 * nothing.
 */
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

class BabySignPictureClickListener implements OnItemClickListener {
    final BabySignActivity activity;

    BabySignPictureClickListener(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onItemClick(int viewId, Object item) {
        // Stays 0 for the first image view and becomes 1 for the second, so the scan screen opens
        // at the tapped picture.
        int pictureIndex = 0;
        Intent intent;
        switch (viewId) {
            case R.id.image1_view:
            case R.id.image2_view:
                if (item instanceof Question) {
                    // For a Question the image list is the choices list.
                    ArrayList choices = ((Question) item).getChoices();
                    if (choices.size() > 1) {
                        // The application's visible flag is set to false before the scan screen
                        // starts.
                        KBBApplication.getInstance().setAppVisible(false);
                        intent = new Intent(activity, PictureScanActivity.class);
                        // Extras are looked up by key, so falg_src, picture_index and picture_list
                        // must match what the receiving screen reads.
                        intent.putExtra("falg_src", 1);
                        if (viewId != R.id.image1_view) {
                            pictureIndex = 1;
                        }
                        // With two choices and a tap on image2_view, the scan screen gets index 1
                        // and both choices.
                        intent.putExtra("picture_index", pictureIndex);
                        intent.putStringArrayListExtra("picture_list", choices);
                        activity.startActivity(intent);
                        return;
                    } else if (choices.size() > 0) {
                        // With exactly one image the dialog is used instead of the scan screen; an
                        // empty list does nothing.
                        activity.showImageDialog((String) choices.get(0));
                        return;
                    } else {
                        return;
                    }
                } else if (item instanceof Schedule) {
                    // Schedule items follow the same rules with the tags list as the images.
                    ArrayList tags = ((Schedule) item).getTags();
                    if (tags.size() > 1) {
                        KBBApplication.getInstance().setAppVisible(false);
                        intent = new Intent(activity, PictureScanActivity.class);
                        intent.putExtra("falg_src", 1);
                        if (viewId != R.id.image1_view) {
                            pictureIndex = 1;
                        }
                        intent.putExtra("picture_index", pictureIndex);
                        intent.putStringArrayListExtra("picture_list", tags);
                        activity.startActivity(intent);
                        return;
                    } else if (tags.size() > 0) {
                        activity.showImageDialog((String) tags.get(0));
                        return;
                    } else {
                        return;
                    }
                } else if (!(item instanceof Record)) {
                    return;
                } else {
                    Record record = (Record) item;
                    // A Record on either image view shows its video value in the image dialog.
                    activity.showImageDialog(record.getVideo());
                    return;
                }
            case R.id.ll_play_content:
                // Tapping the play content area does nothing for any item type.
                if (item instanceof Record) {
                    return;
                }
                return;
            case R.id.ll_play_play:
                if (item instanceof Record) {
                    // The play button hands the Record to the activity's handleData.
                    activity.handleData((Record) item);
                    return;
                }
                return;
            case R.id.avatar_image_view:
                // The avatar view shows a different field per type: answer, end time, content or
                // description; other types do nothing.
                if (item instanceof Question) {
                    activity.showImageDialog(((Question) item).getAnswer());
                    return;
                } else if (item instanceof Schedule) {
                    activity.showImageDialog(((Schedule) item).getEndTime());
                    return;
                } else if (item instanceof Record) {
                    activity.showImageDialog(((Record) item).getContent());
                    return;
                } else if (item instanceof Session) {
                    activity.showImageDialog(((Session) item).getDescription());
                    return;
                } else {
                    return;
                }
            case R.id.second_image:
                if (item instanceof Record) {
                    // second_image is handled only for a Record, which shows its venue value.
                    Record record = (Record) item;
                    activity.showImageDialog(record.getVenue());
                    return;
                }
                return;
            default:
                return;
        }
    }
}
