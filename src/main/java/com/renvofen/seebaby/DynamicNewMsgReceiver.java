/*
 * Passes the new-message broadcast for dynamics to the screen by calling refresh on its
 * pushClient; any other action is ignored.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DynamicNewMsgReceiver extends BroadcastReceiver {
    final DynamicActivity activity;

    DynamicNewMsgReceiver(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Putting the constant first means an intent with no action is ignored instead of
        // throwing.
        if("seebaby.yd.dynamic.newmsg".equals(intent.getAction())){
            activity.pushClient.refresh();
        }
    }
}
