package com.renvofen.seebaby;

import android.view.View;

import com.elraro.entity.CameraInfo;

class VideoDialogClickListener implements View.OnClickListener
{
    final VideoPlayActivity activity;
    
    VideoDialogClickListener(VideoPlayActivity paramVideoPlayActivity) {
        this.activity = paramVideoPlayActivity;
    }
    
    public void onClick(View paramView) {
        try {
            // Only the confirm button sends a report, showing progress first and using the current
            // camera's cover. Every click dismisses the dialog.
            if(paramView.getId() == R.id.sure) {
            	activity.utilHelper.show(activity);
            	activity.sessionHelper.sendReport("", (((CameraInfo)activity.cameras.get(activity.currentIndex)).getCover()));
            }
            activity.remindDialog.dismiss();
        } catch(Exception exception1) {
        	exception1.printStackTrace();
        }
    }
}
