/*
 * Closes the change-school screen when the school-change broadcast arrives. It closes at once when
 * the flag is 0 or missing, otherwise after a delay.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.KBBApplication;

class ChangeSchoolReceiver extends BroadcastReceiver {
    final ChangeSchoolActivity activity;

    ChangeSchoolReceiver(ChangeSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("activity.HomeActivity.changeschool".equals(intent
                .getAction())) {
            int flag = intent.getIntExtra("flag", 0);
            // A missing flag defaults to 0 and takes this immediate path.
            if(flag == 0){
                KBBApplication.getInstance().setAppVisible(false);
                activity.finish();
            }else{
                // The delay tops the screen's lifetime up to 3000 ms: a screen opened 1200 ms ago
                // waits 1800 ms, and one opened over 3000 ms ago is clamped to 0 by Math.max.
                activity.findViewById(R.id.root).postDelayed(new ChangeSchoolDelayTask(this), Math.max(0, 3000-(System.currentTimeMillis() - activity.startTime)));
            }
        }
    }
}
