/*
 * Forwards load errors and URL-loading decisions to the owning DuiBaWebView's WebLoadListener,
 * reading the listener on each call so it can be set at any time.
 */
package com.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DuiBaViewClient extends WebViewClient {

    final DuiBaWebView webView;

    DuiBaViewClient(DuiBaWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if(webView.webLoadListener != null) {
            webView.webLoadListener.onReceivedError(view, errorCode, description, failingUrl);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if(this.webView.webLoadListener != null) {
            return this.webView.webLoadListener.shouldOverrideUrlLoading(webView, url);
        }
        // Without a listener, returning false lets the WebView load the URL itself.
        return false;
    }
}
