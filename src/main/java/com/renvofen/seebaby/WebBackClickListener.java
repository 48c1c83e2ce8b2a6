/*
 * Back button for the web screen. It steps back through the web view's history, or marks the app
 * not visible and finishes.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class WebBackClickListener implements View.OnClickListener
{
    final WebViewActivity activity;
    
    WebBackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        // When finishOnBack is set the history check is skipped and the screen always closes.
        if(this.activity.finishOnBack || !this.activity.webView.canGoBack()) {
            KBBApplication.getInstance().setAppVisible(false);
            this.activity.finish();
        } else {
        	this.activity.webView.goBack();
        }
    }
}
