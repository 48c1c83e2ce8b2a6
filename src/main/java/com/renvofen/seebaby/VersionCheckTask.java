/*
 * Runnable that applies a version-check result on the welcome screen. When resultCode is "-30000"
 * and the record status is "10000", an AppUpdateHelper checks the record with the activity's
 * callbackListener, and navigation continues here only when checkRecord returns false. In every
 * other case new_version is stored as false and navigateNext runs, after a no-network toast for
 * "-30006". Exceptions are swallowed.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

import com.elraro.entity.dto.Record;
import com.elraro.util.PrefsHelper;
import com.ui.base.util.AppUpdateHelper;

class VersionCheckTask implements Runnable
{
    final WelcomeActivity activity;
    final String resultCode;
    final Object response;
    
    VersionCheckTask(WelcomeActivity activity, String resultCode, Object response) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.response = response;
    }
    
    public void run() {
        try {
            if("-30000".equals(this.resultCode)) {
                // A response that is not a Record throws here, and the empty catch leaves the
                // screen without navigating.
                Record record = (Record)this.response;
                if("10000".equals(record.getStatusCode())) {
                    AppUpdateHelper appUpdateHelper = new AppUpdateHelper(this.activity);
                    appUpdateHelper.setActionListener(this.activity.callbackListener);
                    if(!appUpdateHelper.checkRecord(record)) {
                    	this.activity.navigateNext();
                    }
                    // Returning skips the new_version reset and, when checkRecord was true, does
                    // not navigate from here.
                    return;
                }
                new PrefsHelper(activity).putBoolean("new_version", false);
                this.activity.navigateNext();
                return;
            } else {
            	new PrefsHelper(activity).putBoolean("new_version", false);
            	
                if("-30006".equals(this.resultCode)) {
                    Toast.makeText(this.activity, R.string.no_network, Toast.LENGTH_SHORT).show();
                    this.activity.navigateNext();
                } else {
                	this.activity.navigateNext();
                }
            }
        } catch(Exception e) {
        }
    }
}
