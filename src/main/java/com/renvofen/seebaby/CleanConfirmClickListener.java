/*
 * Handles the buttons of the cache-clearing dialog. The OK button clears either the video or the
 * picture cache, chosen by the string resource the listener was built with, and a click then
 * closes the dialog.
 */
package com.renvofen.seebaby;

import android.os.Message;
import android.view.View;

import com.elraro.util.CacheManager;
import com.elraro.util.ToastUtils;

class CleanConfirmClickListener implements View.OnClickListener {
	final SettingCleanActivity activity;
	final int actionCode;
	CleanConfirmClickListener(SettingCleanActivity activity, int actionCode) {
		this.activity = activity;
		this.actionCode = actionCode;
	}
	@Override
	public void onClick(View v) {
		try {
			if(v.getId() == R.id.dg_ok) {
				Message msg = new Message();
				if(actionCode == R.string.settings_clean_video_confirmation) {
					msg.what = 2;
					// The message that zeroes the labels is queued before the clear call. If
					// clearing throws, the labels still show zero, the failure toast appears, and
					// the dialog stays open.
					activity.refreshHandler.sendMessage(msg);
					CacheManager.getInstance().clearVideos();
				} else {
					msg.what = 1;
					activity.refreshHandler.sendMessage(msg);
					CacheManager.getInstance().clearPictures();
				}
			}
			activity.clearDialog.dismiss();
		} catch (Exception e) {
			ToastUtils.showToast(activity, R.string.setting_clean_failed);
			e.printStackTrace();
		}
	}
}
