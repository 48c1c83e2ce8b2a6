/*
 * Mirrors the web view's load progress into the detail screen's progress bar and hides the bar
 * once progress reaches 100.
 */
package com.renvofen.seebaby;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.view.View;

class ProgressChromeClient extends WebChromeClient {

	final DynamicDetailActivity activity;

	ProgressChromeClient(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// This class never makes the bar visible again after hiding it.
		if (newProgress == 100)
			activity.progressBar.setVisibility(View.GONE);
		super.onProgressChanged(view, newProgress);
	}
}
