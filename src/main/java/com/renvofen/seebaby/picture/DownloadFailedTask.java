/*
 * Runs on the UI thread after a failed download. It deletes the file named by the message, shows a
 * failure toast and closes the progress dialog.
 */
package com.renvofen.seebaby.picture;

import com.elraro.util.VideoBackgroundFiles;

class DownloadFailedTask implements Runnable{
	final String message;
	final DownloadCallback parent;
	
	DownloadFailedTask(DownloadCallback parent,String message ){
		this.parent=parent;
		this.message=message;
	}
	
	@Override
	public void run() {
		VideoBackgroundFiles.deleteFile(message);
		parent.parent.activity.showToast("图片下载失败");
		if (parent.parent.activity.helper != null) {
			parent.parent.activity.helper.dismiss();
			// Cleared so the same dialog is not dismissed twice.
			parent.parent.activity.helper = null;
		}
	}
}
