/*
 * Page client for the general web screen. A load error hides the web view and shows the error
 * container with the web_err text. tel: links are always consumed: the dialer opens when anything
 * follows the scheme, and a toast shows when the link is exactly "tel:". All other URLs return
 * false and load in the web view.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

class WebPageClient extends WebViewClient
{
    final WebViewActivity activity;
    
    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }
    
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	Log.d("home", "onReceivedError");
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webContainer.setVisibility(View.VISIBLE);
        ((TextView)this.activity.findViewById(R.id.txt_error)).setText(R.string.web_err);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean handled = false;
        if(url.startsWith("tel:")) {
        	// The whole URL is passed as written, not reduced to digits, so "tel:123-456" dials
        	// that string.
        	if(url.length() > "tel:".length()) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                this.activity.startActivity(intent);
        	} else {
                Toast.makeText(this.activity, R.string.no_phone_number, Toast.LENGTH_SHORT)
                        .show();
            }
            handled = true;
        }
        return handled;
    }
}
