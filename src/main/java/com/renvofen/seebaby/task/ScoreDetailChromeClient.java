/*
 * Mirrors the load progress of the ScoreDetailActivity's WebView in the activity's progress bar,
 * and hides the bar once a load reports 100.
 */
package com.renvofen.seebaby.task;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ScoreDetailChromeClient extends WebChromeClient {

    final ScoreDetailActivity activity;

    ScoreDetailChromeClient(ScoreDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        // Only exactly 100 hides the bar, and this class never shows it again.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
