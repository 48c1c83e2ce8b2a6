/*
 * Runnable posted by FileTransferCallback on failure. It passes the string it received to
 * VideoBackgroundFiles.deleteFile, shows the video_failure toast and closes the progress dialog.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;
import com.elraro.util.VideoBackgroundFiles;
import com.renvofen.seebaby.R;

class ToastAfterScanTask implements Runnable {

	final FileTransferCallback callback;
	final String path;

	ToastAfterScanTask(FileTransferCallback host, String msg) {
		this.callback = host;
		// Holds onFailure's err string, which run passes to deleteFile.
		this.path = msg;
	}

	@Override
	public void run() {
		VideoBackgroundFiles.deleteFile(path);
		ToastUtils.showToast(callback.activity, R.string.video_failure);
		callback.progressHelper.dismiss();
	}

}
