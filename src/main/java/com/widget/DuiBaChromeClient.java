/*
 * Forwards page load progress and title changes from the WebView to the owning DuiBaWebView's
 * WebLoadListener, and does nothing extra when none is set.
 */
package com.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DuiBaChromeClient extends WebChromeClient {

    /**
     * The owner's webLoadListener is read on every callback, so a listener set later still takes
     * effect.
     */
    final DuiBaWebView webView;

    DuiBaChromeClient(DuiBaWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(final WebView webView, int progress) {
        if(this.webView.webLoadListener != null) {
            this.webView.webLoadListener.onProgress(webView, progress);
        }
        super.onProgressChanged(webView, progress);

    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (this.webView.webLoadListener != null) {
            this.webView.webLoadListener.onReceivedTitle(webView, title);
        }
    }
}
