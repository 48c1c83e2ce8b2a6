/*
 * Receives login calls from page script and hands them to the UI thread, since bridge methods run
 * on a WebView background thread.
 */
package com.widget;

import android.webkit.JavascriptInterface;

class LoginJsBridge {

    final DuiBaWebView webView;

    LoginJsBridge(DuiBaWebView webView){
        this.webView = webView;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void login() {
        if(webView.creditsListener != null) {
            webView.post(new LoginRunnable(this));
        }
    }

}
