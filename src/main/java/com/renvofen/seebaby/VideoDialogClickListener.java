/*
 * Click handler for the remind dialog. The sure button shows utilHelper and sends a report with
 * the current camera's cover, then the dialog is dismissed.
 */
package com.renvofen.seebaby;

import android.view.View;

class VideoDialogClickListener implements View.OnClickListener
{
    final VideoPlayActivity activity;
    
    VideoDialogClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View v) {
        try {
            if(v.getId() == R.id.sure) {
            	activity.utilHelper.show(activity);
            	// If this lookup throws, the catch also skips the dismiss below, so the dialog
            	// stays open.
            	activity.sessionHelper.sendReport("", activity.cameras.get(activity.currentIndex).getCover());
            }
            activity.remindDialog.dismiss();
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }
}
