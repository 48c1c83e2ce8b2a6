/*
 * Touch callbacks from the play view: a tap toggles the activity's controls, left and right slides
 * are only logged, and up and down slides do nothing.
 */
package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.sdk.CustomTouchListener;

class VideoTouchListener implements CustomTouchListener
{
    final VideoPlayActivity activity;
    
    VideoTouchListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
    
    public void onDownSlide() {
    }
    
    public void onLeftSlide() {
    	Log.d("1237", "onLeftSlide");
    }
    
    public void onOnClick() {
        this.activity.toggleControls();
    }
    
    public void onRightSlide() {
    	Log.d("1237", "onRightSlide");
    }
    
    public void onUpSlide() {
    }
}
