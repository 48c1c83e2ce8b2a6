/*
 * Load events that DuiBaWebView forwards; shouldOverrideUrlLoading returns true to stop the
 * WebView from loading that URL itself.
 */
package com.widget;

import android.webkit.WebView;

public interface WebLoadListener {

    void onProgress(WebView webView, int progress);

    void onReceivedTitle(WebView webView, String title);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(WebView webView, String url);

}
