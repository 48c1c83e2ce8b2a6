/*
 * Receives download events for the picture chosen in the new scan screen. It wraps each event in a
 * small task and posts it with runOnUiThread, so the progress dialog and toasts are updated on the
 * UI thread.
 */
package com.renvofen.seebaby.picture;

import com.elraro.util.download.DownloadListener;

class DownloadCallback implements DownloadListener{

	final NewScanClickListener parent;
	
	DownloadCallback(NewScanClickListener parent){
		this.parent=parent;
	}
	
	
	@Override
	public void onProgress(int progress) { // 下载进度
		parent.activity. runOnUiThread(new DownloadProgressTask(DownloadCallback.this,progress));
	}

	@Override
	public void onSuccess(final String message) {
		parent.activity. runOnUiThread(new DownloadSuccessTask(DownloadCallback.this,message));
	}

	@Override
	public void onFailure(final String message) {
		parent.activity. runOnUiThread(new DownloadFailedTask(DownloadCallback.this,message));
	}
}
