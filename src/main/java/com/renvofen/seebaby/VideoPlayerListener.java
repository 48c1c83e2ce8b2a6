package com.renvofen.seebaby;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.elraro.sdk.VideoplayListener;

class VideoPlayerListener implements VideoplayListener
{
    final VideoPlayActivity activity;
    
    VideoPlayerListener(VideoPlayActivity paramVideoPlayActivity) {
        this.activity = paramVideoPlayActivity;
    }
    
    public void onFailure(int paramInt, String paramString1, String paramString2) {
        // Callbacks carrying any other session id belong to an earlier play and are ignored.
        if(this.activity.playSessionId.equals(paramString2)) {
            Log.d("1238", "nError="+paramInt+",sDetails="+paramString1);
            this.activity.reportButton.setVisibility(View.VISIBLE);
            this.activity.reportButtonAlt.setVisibility(View.VISIBLE);
            // Playback is stopped and its handle released on every failure of the current session.
            this.activity.currentPlayView.stopPlay();
            this.activity.currentPlayView.releaseCameraHandle(this.activity.cameraHandle);
            // Code 101003 shows the slide hints instead of the replay buttons and toast.
            if(101003 == paramInt) {
                this.activity.slideHintLeft.setVisibility(View.VISIBLE);
                this.activity.slideHintRight.setVisibility(View.VISIBLE);
            } else {
                this.activity.replayTop.setVisibility(View.VISIBLE);
                this.activity.replayBottom.setVisibility(View.VISIBLE);
                Toast.makeText(this.activity, paramString1, Toast.LENGTH_LONG).show();
            }
        }
    }
    
    public void onProcess(int paramInt, String paramString) {
        
    }
    
    public void onSuccess(String paramString) {
        // Success on the current session hides every failure control.
        if(this.activity.playSessionId.equals(paramString)) {
            this.activity.replayTop.setVisibility(View.GONE);
            this.activity.replayBottom.setVisibility(View.GONE);
            this.activity.reportButton.setVisibility(View.GONE);
            this.activity.reportButtonAlt.setVisibility(View.GONE);
            this.activity.slideHintLeft.setVisibility(View.GONE);
            this.activity.slideHintRight.setVisibility(View.GONE);
        }
    }
}
