/*
 * Handles the video activity's dialog buttons. The yes button clears the unread flag and starts
 * downloadRunnable on a new background thread, and every button then dismisses the dialog.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class VideoDialogClickListener implements View.OnClickListener {
	final MicroVideoPlayActivity activity;

	VideoDialogClickListener(MicroVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.alert_dialog_button_yes){
				KBBApplication.getInstance().setHasUnread(false);
				new Thread(this.activity.downloadRunnable).start();
			}
			this.activity.dialog.dismiss();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
