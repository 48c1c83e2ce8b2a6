package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class VideoTimeCloseListener implements View.OnClickListener
{
    final VideoTimeActivity activity;
    
    VideoTimeCloseListener(VideoTimeActivity paramVideoTimeActivity) {
        this.activity = paramVideoTimeActivity;
    }
    
    public void onClick(View paramView) {
        // Clears the visible flag before finishing the screen.
        KBBApplication.getInstance().setAppVisible(false);
        this.activity.finish();
    }
}
