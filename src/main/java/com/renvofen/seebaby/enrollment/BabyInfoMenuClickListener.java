/*
 * Handles the menu dialog's buttons by reading and writing BabyInfoActivity's dialog, student and
 * upload fields directly. The edit path passes the student and the upload URL and token to
 * BabyChangeActivity and then ends the info screen. The delete path only opens a confirmation
 * dialog.
 */
package com.renvofen.seebaby.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

/**
 * Menu dialog handler (BabyInfoActivity.showAvatarDialog): its first button edits the baby, its
 * second deletes it. The dialog closes before any button is acted on.
 */
class BabyInfoMenuClickListener implements OnClickListener
{
	final BabyInfoActivity activity;

	BabyInfoMenuClickListener(BabyInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Dismissed before the switch, so even a view id matching neither case still closes the
		// dialog.
		activity.dialog.dismiss();

		Intent intent;
		Bundle bundle;
		switch (v.getId())
		{
		default:
			break;

		case R.id.take_photo_btn:
			intent = new Intent(activity, BabyChangeActivity.class);

			bundle = new Bundle();
			bundle.putSerializable("student", activity.student);
			bundle.putString("qiniu_url", activity.qiniuUrl);
			bundle.putString("qiniu_uptoken", activity.qiniuUptoken);
			intent.putExtras(bundle);

			KBBApplication.getInstance().setAppVisible(false);
			activity.startActivity(intent);

			// The result is RESULT_OK with no data intent, and it is set before closeActivity so
			// the caller receives it.
			activity.setResult(Activity.RESULT_OK, null);
			activity.closeActivity();
			break;

		case R.id.select_from_album_btn:
			activity.showConfirmDialog();
			break;
		}
	}
}
