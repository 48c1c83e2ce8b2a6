/*
 * Logs the user out from the notice dialog. It closes the dialog, clears login state in the
 * application, broadcasts the finish action so listening screens close, and opens the login
 * screen.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;

class LogoutClickListener implements View.OnClickListener {
    final BaseActivity activity;

    LogoutClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing the reference keeps ActivityFinishReceiver from dismissing the same dialog
        // again when the finish broadcast arrives.
        if (activity.noticeDialog != null) {
            activity.noticeDialog.dismiss();
            activity.noticeDialog = null;
        }
        KBBApplication.getInstance().logout();
        KBBApplication.getInstance().setRefresh(false);
        KBBApplication.getInstance().setAppVisible(false);
        activity.sendBroadcast(new Intent("activity.finish.receiver"));
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
