/*
 * Runnable that dismisses the recorder's loading dialog and shows the video error toast; it
 * touches views, so it must run on the UI thread.
 */
package com.renvofen.seebaby.mediarecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RecorderErrorTask implements Runnable {

	final RecorderActivity activity;
	
	RecorderErrorTask(RecorderActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.loadingDialog.dismiss();
		ToastUtils.showToast(activity, R.string.video_c_error);
	}

}
