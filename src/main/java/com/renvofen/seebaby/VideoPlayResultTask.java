/*
 * Runnable that carries a network result onto VideoPlayActivity's views. For request 1010 with
 * "-30000", status "10000" changes nothing. Any other status reveals both replay views and both
 * report buttons, reattaches the touch listener and shows a toast: txt_empty_card for "101003",
 * otherwise the server message. Any other result code reveals the same controls with no toast. For
 * request 1136 the helper is dismissed, and a "-30000" reply with a non-empty subtitle shows it.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.UserInfo;

/**
 * Applies results by requestCode: 1010 drives the replay and report controls, and 1136 hides
 * progress and may show a toast. Other ids are ignored, as is any exception.
 */
class VideoPlayResultTask implements Runnable
{
    final VideoPlayActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;
    
    VideoPlayResultTask(VideoPlayActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }
    
    public void run() {
        try {
            if(1010 == this.requestCode) {
                if("-30000".equals(this.resultCode)) {
                    // A response that is not a UserInfo throws here, and the empty catch skips the
                    // whole update.
                    UserInfo userInfo = (UserInfo)this.response;
                    if("10000".equals(userInfo.getStatusCode())) {
                        if(!this.activity.wasPaused) {
                        }
                    } else {
                        this.activity.replayTop.setVisibility(View.VISIBLE);
                        this.activity.replayBottom.setVisibility(View.VISIBLE);
                        this.activity.reportButton.setVisibility(View.VISIBLE);
                        this.activity.reportButtonAlt.setVisibility(View.VISIBLE);
                        // Passes customTouchListener to the current play view again, as
                        // VideoPageChangeListener does when play first starts.
                        this.activity.currentPlayView.setCustomTouchListener(this.activity.customTouchListener);
                        if("101003".equals(userInfo.getStatusCode())) {
                        	Toast.makeText(this.activity, R.string.txt_empty_card, Toast.LENGTH_SHORT).show();
                        } else {
                        	Toast.makeText(this.activity, userInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                	// A result code other than "-30000" gets the same controls as a failed status,
                	// but no toast.
                	this.activity.replayTop.setVisibility(View.VISIBLE);
                	this.activity.replayBottom.setVisibility(View.VISIBLE);
                	this.activity.reportButton.setVisibility(View.VISIBLE);
                	this.activity.reportButtonAlt.setVisibility(View.VISIBLE);
                    this.activity.currentPlayView.setCustomTouchListener(this.activity.customTouchListener);
                }
            } else if(this.requestCode == 1136) {
            	// The helper is dismissed before the result code is checked, so it closes on every
            	// 1136 reply, failed ones included.
            	this.activity.utilHelper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    // A subtitle that is empty or missing shows no toast.
                    BaseEntity baseEntity = (BaseEntity)this.response;
                    if(!TextUtils.isEmpty(baseEntity.getSubtitle())) {
                        Toast.makeText(this.activity, baseEntity.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch(Exception e) {
        }
    }
}
