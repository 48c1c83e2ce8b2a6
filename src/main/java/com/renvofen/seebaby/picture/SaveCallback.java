/*
 * Download listener for save() in PictureScanActivity. Each event is wrapped in a task and posted
 * with runOnUiThread, so the progress dialog and messages are updated on the UI thread.
 */
package com.renvofen.seebaby.picture;

import com.elraro.util.download.DownloadListener;

class SaveCallback implements DownloadListener{

	
	final PictureScanActivity activity;
	
	SaveCallback(PictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onProgress(int progress) {
		activity. runOnUiThread(new ProgressTask(SaveCallback.this,progress));
	}

	@Override
	public void onSuccess(final String message) {
		activity. runOnUiThread(new DownloadPathTask(SaveCallback.this,message));
	}

	@Override
	public void onFailure(final String message) {
		activity. runOnUiThread(new DownloadFailedTask2(SaveCallback.this,message));
	}
}
