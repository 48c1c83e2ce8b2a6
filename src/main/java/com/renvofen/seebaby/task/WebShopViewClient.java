/*
 * WebViewClient for WebShopActivity. A tel: link opens the phone dialer instead of loading. Any
 * other link shows the progress bar and is loaded by the WebView. A load error shows the error
 * layout with a load-failure message.
 */
package com.renvofen.seebaby.task;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class WebShopViewClient extends WebViewClient {

    final WebShopActivity activity;

    WebShopViewClient(WebShopActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error layout is shown only while the progress bar is visible.
        if (activity.progressBar.isShown()) {
            activity.errorLayout.setVisibility(View.VISIBLE);
            TextView errorView = (TextView) activity.findViewById(R.id.page_error_tip);
            errorView.setText(R.string.text_web_load_failure);
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // A bare tel: with no number is still consumed (true is returned) but opens nothing.
            if (url.length() > "tel:".length()) {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }
}
