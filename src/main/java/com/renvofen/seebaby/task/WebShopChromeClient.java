/*
 * Tracks the load progress of WebShopActivity's WebView. It moves the progress bar. When a load
 * reaches 100 while the bar is visible, it hides the bar and stores the loaded URL in the
 * activity's url field.
 */
package com.renvofen.seebaby.task;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elraro.util.Logger;

class WebShopChromeClient extends WebChromeClient {

    final WebShopActivity activity;

    WebShopChromeClient(WebShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Checking isShown means the URL is captured once each time the bar is shown;
        // WebShopViewClient shows the bar again when a new link is followed.
        if (newProgress == 100 && activity.progressBar.isShown()) {
            activity.progressBar.setVisibility(View.GONE);
            activity.url = activity.webView.getUrl();
            Logger.debug("6321", activity.webView.getUrl());
        }
        // Every progress callback hides the error layout if it is visible.
        if (activity.errorLayout.isShown()) {
            activity.errorLayout.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
