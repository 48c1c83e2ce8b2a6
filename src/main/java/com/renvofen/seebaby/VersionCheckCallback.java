/*
 * Update-check listener for the welcome screen. onFinish closes the activity. onSuccess and
 * onFailure both close it when the record's priority is 1 and otherwise continue through
 * navigateNext.
 */
package com.renvofen.seebaby;

import com.elraro.entity.dto.Record;
import com.ui.base.util.ActionListener;

class VersionCheckCallback implements ActionListener
{
    final WelcomeActivity activity;
    
    VersionCheckCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void onFinish() {
        this.activity.finish();
    }
    
    public void onSuccess(Record record) {
        if(record.getPriority() == 1) {
            this.activity.finish();
        } else {
        	this.activity.navigateNext();
        }
    }
    
    public void onFailure(Record record) {
        if(record.getPriority() == 1) {
            this.activity.finish();
        } else {
            this.activity.navigateNext();
        }
    }
}
