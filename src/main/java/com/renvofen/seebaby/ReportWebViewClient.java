/*
 * Page client for the report web view. Finished pages copy their title into the title view under
 * the same nine-character limit as the chrome client, and load errors swap the web view for the
 * error container. shouldOverrideUrlLoading consumes two schemes: tel: opens the dialer with the
 * digits extracted from the URL, and install: splits its payload into three values for the action
 * dialog. Any other URL makes the back button visible and is left to the web view.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.util.PhotoUtils;

class ReportWebViewClient extends WebViewClient
{
    final WebUseReportActivity activity;
    
    ReportWebViewClient(WebUseReportActivity activity) {
        this.activity = activity;
    }
    
    public void onPageFinished(WebView view, String url) {
        if(activity.showPageTitle) {
        	String title = view.getTitle();
        	activity.titleView.setText(TextUtils.isEmpty(title) || title.length() > 9 ? "" : title);
        }
        
        super.onPageFinished(view, url);
    }
    
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webContainer.setVisibility(View.VISIBLE);
        ((TextView)this.activity.findViewById(R.id.txt_error)).setText(R.string.web_err);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // handled starts true, so tel: and install: URLs are consumed even when they only show a
        // toast.
        boolean handled = true;
        if(url.startsWith("tel:")) {
            String phoneNumber = PhotoUtils.extractDigits(url);
            if(!TextUtils.isEmpty(phoneNumber)) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber));
                this.activity.startActivity(intent);
            } else {
            	Toast.makeText(this.activity, R.string.no_phone_number, Toast.LENGTH_SHORT).show();
            }
        } else if(url.startsWith("install:")) {
            // Format: install:part1##part2##part3
            String content = url.substring(8, url.length());
            // The payload after the eight characters of "install:" is split on "##", so
            // "install:a##b##c" gives a, b and c.
            String[] infos = content.split("##");
            // Fewer than three parts, as in "install:a##b", show process_fail; parts after the
            // third are ignored.
            if(infos.length > 2) {
            	this.activity.showActionDialog(infos[0], infos[1], infos[2]);
            } else {
            	Toast.makeText(this.activity, R.string.process_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
        	this.activity.backButton.setVisibility(View.VISIBLE);
        	// Returning false lets the WebView load the URL itself.
        	handled = false;
        }
        return handled;
    }
}
