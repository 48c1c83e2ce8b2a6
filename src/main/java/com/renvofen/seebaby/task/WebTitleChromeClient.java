/*
 * Mirrors the WebView's load progress in WebTitleActivity's progress bar and hides the bar at
 * exactly 100; WebTitleViewClient shows it again when a link is followed. Received page titles go
 * only to the superclass, so the toolbar title is never changed here.
 */
package com.renvofen.seebaby.task;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {

    final WebTitleActivity activity;

    WebTitleChromeClient(WebTitleActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
