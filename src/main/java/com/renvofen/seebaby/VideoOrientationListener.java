package com.renvofen.seebaby;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Watches the device angle and returns rotation to the sensor once the device matches the
 * requested orientation.
 */
class VideoOrientationListener extends OrientationEventListener
{
    final VideoPlayActivity activity;
    
    VideoOrientationListener(VideoPlayActivity paramVideoPlayActivity, Context paramContext) {
    	super(paramContext);
        this.activity = paramVideoPlayActivity;
    }
    
    private void lockPortrait() {
        // Hands rotation back to the sensor and stops this listener until it is enabled again.
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.activity.orientationListener.disable();
    }
    
    public void onOrientationChanged(int paramInt) {
        // Below 35° or above 330° counts as upright; 50–100° and 250–320° count as sideways.
        // Angles in the gaps change nothing.
        if(paramInt < 35 || paramInt > 330) {
	        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
	        	lockPortrait();
	        }
        } else if((paramInt > 50 && paramInt < 100) || (paramInt > 250 && paramInt < 320)) {
            if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            		|| this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            	lockPortrait();
            }
        }
    }
}
