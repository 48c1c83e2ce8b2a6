/*
 * Reacts to three broadcast actions for one BaseActivity. A finish request closes any notice
 * dialog and hands the intent to the activity's customFinishActivity. A kick-offline action logs
 * chat out, shows the notice dialog and calls userTickoff. A transfer-finish action refreshes the
 * home screen, closes any other logged-in screen, or clears the pending token on the pre-login
 * screens.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;

class ActivityFinishReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ActivityFinishReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("activity.finish.receiver")) {
            if (activity.noticeDialog != null) {
                activity.noticeDialog.dismiss();
                // Clearing the reference makes the null check above skip the dialog when the
                // broadcast arrives again.
                activity.noticeDialog = null;
            }
            activity.customFinishActivity(intent);
        } else if (intent.getAction().equals(
                "activity.tick.offline")) {
            // Chat logout runs before the notice dialog and userTickoff, so both see the chat
            // session already ended.
            ChatManager.getInstance().logout(false);
            activity.showNoticeDialog();
            activity.userTickoff();
        } else if ("com.seebaby.yd.transfer.finish".equals(intent.getAction())) {
            // The four listed screens are the ones shown before login; on them the pending token
            // is dropped and the screen stays open.
            if (!(activity instanceof WelcomeActivity) && 
                    !(activity instanceof CheckActivity) && 
                    !(activity instanceof LoginActivity) &&
                    !(activity instanceof RetrievePWDActivity)) {// is login
                // HomeActivity stays open and only schedules a refresh; every other logged-in
                // screen finishes.
                if(activity instanceof HomeActivity){
                    ((HomeActivity)activity).scheduleRefresh();
                } else{
                    activity.finish();
                }
            } else {
                KBBApplication.getInstance().clearPendingToken();
            }
        }
    }
}
