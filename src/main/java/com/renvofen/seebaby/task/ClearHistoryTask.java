/*
 * Runnable that, when run, clears the back and forward history of the WebView held by a
 * ScoreDetailActivity.
 */
package com.renvofen.seebaby.task;

class ClearHistoryTask implements Runnable {

    final ScoreDetailActivity activity;

    ClearHistoryTask(ScoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.clearHistory();
    }
}
