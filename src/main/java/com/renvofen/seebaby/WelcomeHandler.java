/*
 * Handler for the welcome screen. Each message carries an Intent in obj, which is started before
 * the welcome activity finishes; what == 1 also shows a network-error toast.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WelcomeHandler extends Handler
{
    final WelcomeActivity activity;
    
    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        // obj must be an Intent; any other type throws here before anything starts.
        Intent intent = (Intent)msg.obj;
        this.activity.startActivity(intent);
        if(msg.what == 1) {
        	Toast.makeText(this.activity, R.string.net_error, Toast.LENGTH_SHORT).show();
        }
        this.activity.finish();
    }
}
