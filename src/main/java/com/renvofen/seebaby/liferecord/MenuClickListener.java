package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.mediarecord.RecorderActivity;

/**
 * 弹框点击监听
 * 
 */
class MenuClickListener implements OnClickListener {
    final LifeRecordActivity activity;

    MenuClickListener(LifeRecordActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        // Closes the dialog first, for every button including unknown ids.
        activity.dialog.dismiss();
		switch (v.getId()) {
		case R.id.answer_camera:// 照片
            // setAppVisible(false) precedes every startActivity here; "leader" is copied from this
            // activity's own intent, false when absent.
            KBBApplication.getInstance().setAppVisible(false);
            // start_way 1 for photo, 2 for video.
            activity.startActivity(new Intent(activity,
                    PublishLifeRecordActivity.class)
                    .putExtra("start_way", 1)
                    .putExtra(
                            "leader",
                            activity.getIntent().getBooleanExtra("leader",
                                    false)));
			break;
		case R.id.answer_album:// 视频
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivity(new Intent(activity,
                    PublishLifeRecordActivity.class)
                    .putExtra("start_way", 2)
                    .putExtra(
                            "leader",
                            activity.getIntent().getBooleanExtra("leader",
                                    false)));
			break;
		case R.id.answer_voice:// 声音
            // Voice recording needs API level 10 or higher; older devices only get a toast.
            if (Build.VERSION.SDK_INT >= 10) {
                KBBApplication.getInstance().setAppVisible(false);
                activity.startActivity(new Intent(activity,
                        RecorderActivity.class).putExtra(
                        "leader",
                        activity.getIntent()
                                .getBooleanExtra("leader", false)));
            } else {
                ToastUtils.showToast(activity, R.string.voice_limit);
            }
			break;
        // Same target as photo and video, but without start_way.
        case R.id.answer_talk:// 户外活动
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivity(new Intent(activity,
                    PublishLifeRecordActivity.class).putExtra(
                    "leader",
                    activity.getIntent().getBooleanExtra("leader",
                            false)));
			break;
        case R.id.answer_attachment: // 录入身高体重
            KBBApplication.getInstance().setAppVisible(false);
            activity.startActivity(new Intent(activity,
                    PublishHeightRecordActivity.class)
                    .putExtra(
                            "leader",
                            activity.getIntent().getBooleanExtra("leader",
                                    false)));
			break;
		}
	}
}
