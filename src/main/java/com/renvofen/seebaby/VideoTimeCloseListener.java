/*
 * Close button for the time screen: it marks the app as not visible through KBBApplication and
 * then finishes the activity.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class VideoTimeCloseListener implements View.OnClickListener
{
    final VideoTimeActivity activity;
    
    VideoTimeCloseListener(VideoTimeActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        this.activity.finish();
    }
}
