/*
 * Click handler that passes the WebDuiBaActivity's WebView and its share title, content, icon and
 * link fields to onCreditsAction on the static creditsListener.
 */
package com.renvofen.seebaby.task;

import android.view.View;

class WebDuiBaShareListener implements View.OnClickListener {

    final WebDuiBaActivity activity;

    WebDuiBaShareListener(WebDuiBaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If no listener is registered, the click does nothing.
        if (com.renvofen.seebaby.task.WebDuiBaActivity.creditsListener != null) {
            com.renvofen.seebaby.task.WebDuiBaActivity.creditsListener.onCreditsAction(this.activity.webView, this.activity.shareTitle, this.activity.shareContent, this.activity.shareIcon, this.activity.shareLink);
        }
    }
}
