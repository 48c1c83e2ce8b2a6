/*
 * When a page load reports an error, hides the ScoreDetailActivity's WebView and then lets the
 * default WebViewClient handling run; all other events keep the default behaviour.
 */
package com.renvofen.seebaby.task;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScoreDetailViewClient extends WebViewClient {

    final ScoreDetailActivity activity;

    ScoreDetailViewClient(ScoreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This is the errorCode and description overload of onReceivedError.
        activity.webView.setVisibility(View.GONE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
