package com.renvofen.seebaby;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

class WebViewChromeClient extends WebChromeClient
{
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity Activity) {
        this.activity = Activity;
    }

    public void onProgressChanged(WebView paramWebView, int paramInt) {
        this.activity.progressBar.setProgress(paramInt);
        // Hides the bar when loading reaches 100.
        if (paramInt == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(paramWebView, paramInt);
    }

    public void onReceivedTitle(WebView paramWebView, String paramString) {
        // The title is shown as received, with no length limit, only when showPageTitle is set.
        if(activity.showPageTitle) {
            ((TextView)this.activity.findViewById(R.id.title)).setText(paramString);
        }
        super.onReceivedTitle(paramWebView, paramString);
    }
}
