package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReportChromeClient extends WebChromeClient
{
    final WebUseReportActivity activity;
    
    ReportChromeClient(WebUseReportActivity paramWebUseReportActivity) {
        this.activity = paramWebUseReportActivity;
    }
    
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        this.activity.progressBar.setProgress(paramInt);
        // The bar is hidden once loading reaches 100.
        if(paramInt == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(paramWebView, paramInt);
    }
    
    public void onReceivedTitle(WebView paramWebView, String paramString) {
        try {
            // The title is only touched when showPageTitle is set.
            if(this.activity.showPageTitle) {
            	// Empty titles, or titles longer than nine characters, are replaced with an empty
            	// string.
            	this.activity.titleView.setText(!(TextUtils.isEmpty(paramString)) && paramString.length() <= 9 ? paramString
	            		: "");
            }
        } catch(Exception exception1) {
        	exception1.printStackTrace();
        }
        super.onReceivedTitle(paramWebView, paramString);
    }
}
