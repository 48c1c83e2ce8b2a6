/*
 * Playback callbacks for the current play view. They act only when the session id equals
 * activity.playSessionId. A failure reveals the report buttons, stops play and releases the camera
 * handle. It then shows the slide hints for error 101003, or the replay controls and a long toast
 * for any other error. Success hides all of these controls.
 */
package com.renvofen.seebaby;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.elraro.sdk.VideoplayListener;

class VideoPlayerListener implements VideoplayListener
{
    final VideoPlayActivity activity;
    
    VideoPlayerListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
    
    public void onFailure(int errorCode, String details, String sessionId) {
        // Callbacks for any session id other than the current playSessionId are ignored.
        if(this.activity.playSessionId.equals(sessionId)) {
            Log.d("1238", "nError="+errorCode+",sDetails="+details);
            this.activity.reportButton.setVisibility(View.VISIBLE);
            this.activity.reportButtonAlt.setVisibility(View.VISIBLE);
            this.activity.currentPlayView.stopPlay();
            this.activity.currentPlayView.releaseCameraHandle(this.activity.cameraHandle);
            // Error 101003 shows only the slide hints, with no replay controls and no toast.
            if(101003 == errorCode) {
                this.activity.slideHintLeft.setVisibility(View.VISIBLE);
                this.activity.slideHintRight.setVisibility(View.VISIBLE);
            } else {
                this.activity.replayTop.setVisibility(View.VISIBLE);
                this.activity.replayBottom.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, details, Toast.LENGTH_LONG).show();
            }
        }
    }
    
    public void onProcess(int type, String sessionId) {
        
    }
    
    public void onSuccess(String sessionId) {
        // Success hides all six controls that the failure path or VideoPlayResultTask can reveal.
        if(this.activity.playSessionId.equals(sessionId)) {
            this.activity.replayTop.setVisibility(View.GONE);
            this.activity.replayBottom.setVisibility(View.GONE);
            this.activity.reportButton.setVisibility(View.GONE);
            this.activity.reportButtonAlt.setVisibility(View.GONE);
            this.activity.slideHintLeft.setVisibility(View.GONE);
            this.activity.slideHintRight.setVisibility(View.GONE);
        }
    }
}
