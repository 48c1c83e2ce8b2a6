/*
 * Runnable that passes the WebDuiBaActivity's WebView and its current URL to onLoginRequested on
 * the static creditsListener, which must be non-null when this runs.
 */
package com.renvofen.seebaby.task;

class WebDuiBaRefreshTask implements Runnable {

    final WebDuiBaActivity activity;

    WebDuiBaRefreshTask(WebDuiBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        com.renvofen.seebaby.task.WebDuiBaActivity.creditsListener.onLoginRequested(this.activity.webView, activity.webView.getUrl());
    }
}
