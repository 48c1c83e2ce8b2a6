/*
 * Hands rotation back to the sensor during video play after an orientation has been forced.
 * Near-upright readings release a forced portrait, and sideways readings release a forced
 * landscape. Each release sets SCREEN_ORIENTATION_SENSOR and disables the activity's
 * orientationListener.
 */
package com.renvofen.seebaby;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class VideoOrientationListener extends OrientationEventListener
{
    final VideoPlayActivity activity;
    
    VideoOrientationListener(VideoPlayActivity activity, Context context) {
    	super(context);
        this.activity = activity;
    }
    
    private void restoreSensorRotation() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        this.activity.orientationListener.disable();
    }
    
    public void onOrientationChanged(int orientation) {
        // The upright band is below 35 or above 330 degrees, such as 10 or 340;
        // ORIENTATION_UNKNOWN (-1) also falls here.
        if(orientation < 35 || orientation > 330) {
	        if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
	        	restoreSensorRotation();
	        }
        } else if((orientation > 50 && orientation < 100) || (orientation > 250 && orientation < 320)) {
            if (this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            		|| this.activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            	restoreSensorRotation();
            }
        }
    }
}
