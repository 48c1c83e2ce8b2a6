/*
 * Download listener for a ChatActivity that hands every callback's UI work to the UI thread
 * through runOnUiThread. Progress posts a SetProgressRunnable, success posts a ShowErrorRunnable
 * and asks the media scanner to index the saved file, and failure posts a ToastAfterScanTask with
 * the error string.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;
import android.net.Uri;

import com.elraro.util.download.DownloadListener;
import com.ui.base.util.MessageProgressDialog;

class FileTransferCallback implements DownloadListener {

	final MessageProgressDialog progressHelper;
	final ChatActivity activity;

	FileTransferCallback(ChatActivity host, MessageProgressDialog helper) {
		this.activity = host;
		this.progressHelper = helper;
	}

	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new SetProgressRunnable(this, progress));
	}

	@Override
	public void onSuccess(String path) {
		activity.runOnUiThread(new ShowErrorRunnable(this, path));
		activity.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ path)));
	}

	@Override
	public void onFailure(String err) {
		activity.runOnUiThread(new ToastAfterScanTask(this, err));
	}

}
