/*
 * Callbacks a host registers on DuiBaWebView; LoginRunnable calls onLoginRequested with the page's
 * current URL.
 */
package com.widget;

import android.webkit.WebView;

public interface CreditsListener {

    public void onLoginRequested(WebView webView, String srcUrl);

    void onCreditsAction(WebView webView, String url, String message, String redirect, String srcUrl);

}
