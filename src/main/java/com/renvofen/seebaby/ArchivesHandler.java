/*
 * Handles two message codes posted for the archives screen. Code 5001 waits for the activity's
 * archives object. It then uploads a photo when both qiniuUrl and qiniuUpToken are set, or calls
 * dateHelper.show and reloads through the presenter. While archives is null it re-posts itself
 * every 300 ms as long as scrollOffset is 0, and stops with a save-failure toast at -1. Code 5002
 * builds an Article from the task name and archives data and submits it.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elraro.entity.dto.Article;

class ArchivesHandler extends Handler
{
    final ArchivesActivity activity;
    
    ArchivesHandler(ArchivesActivity activity) {
        this.activity = activity;
    }
    
    public void handleMessage(final Message msg) {
        switch(msg.what) {
        default:
            break;
        case 5001:
            // Clears other queued 5001 messages on the activity's handler, so an already queued
            // retry does not follow this pass.
            this.activity.handler.removeMessages(5001);
            if(this.activity.archives != null) {
            	Log.d("1238", "bucketName="+this.activity.qiniuUrl+",uptoken="+this.activity.qiniuUpToken);
                // Both values must be non-empty; if either is missing the code reloads instead of
                // uploading.
                if(!TextUtils.isEmpty(this.activity.qiniuUrl) && !TextUtils.isEmpty(activity.qiniuUpToken)) {
                	this.activity.uploadPhoto();
                } else {
                	this.activity.dateHelper.show(this.activity);
                	this.activity.archivesPresenter.reload();
                }
            } else if(this.activity.scrollOffset == 0){
            	// Not ready yet, check again shortly
            	this.activity.handler.sendEmptyMessageDelayed(5001, 300L);
            } else if(this.activity.scrollOffset == -1) {
            	// Polling stops here with a toast; any other non-zero scrollOffset ends the loop
            	// silently.
            	this.activity.showToast(R.string.txt_save_fail);
            }
            break;
        case 5002:
            // When archives is still null nothing happens, and unlike 5001 there is no retry.
            if(this.activity.archives != null) {
            	this.activity.dateHelper.show(this.activity);
                Article article = new Article(this.activity.taskName, 
                        this.activity.archives.getSummaryText2(), this.activity.archives.getUrl(), this.activity.archives.getCategoryString());
                this.activity.archivesPresenter.submit("", article);
            }
            break;
        }
    }
}
