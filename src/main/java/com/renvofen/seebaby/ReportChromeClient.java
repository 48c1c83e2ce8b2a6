/*
 * Chrome client for the report page. Progress updates fill the activity's progress bar, which is
 * hidden at 100. When showPageTitle is set, received titles are shown only if they are non-empty
 * and at most nine characters long.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ReportChromeClient extends WebChromeClient
{
    final WebUseReportActivity activity;
    
    ReportChromeClient(WebUseReportActivity activity) {
        this.activity = activity;
    }
    
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        if(newProgress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
    
    public void onReceivedTitle(WebView view, String title) {
        try {
            if(this.activity.showPageTitle) {
            	// A ten-character title, for example, clears the view to "" instead of showing it.
            	this.activity.titleView.setText(!(TextUtils.isEmpty(title)) && title.length() <= 9 ? title
	            		: "");
            }
        } catch(Exception e) {
        	e.printStackTrace();
        }
        super.onReceivedTitle(view, title);
    }
}
