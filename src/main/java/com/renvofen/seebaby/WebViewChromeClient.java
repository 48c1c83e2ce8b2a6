/*
 * Chrome client for the general web screen. Progress fills the activity's progress bar, which is
 * hidden at 100. When showPageTitle is set, the received title goes to the R.id.title view with no
 * length limit.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class WebViewChromeClient extends WebChromeClient
{
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    public void onReceivedTitle(WebView view, String title) {
        if(activity.showPageTitle) {
            ((TextView)this.activity.findViewById(R.id.title)).setText(title);
        }
        super.onReceivedTitle(view, title);
    }
}
