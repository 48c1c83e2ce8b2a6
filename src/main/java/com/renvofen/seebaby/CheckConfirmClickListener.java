/*
 * Confirm button of the check screen's dialog. It leaves the screen and opens the login screen
 * first when the screen was opened from the welcome page.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;

class CheckConfirmClickListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckConfirmClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        if (activity.isWelcome) {// from welcome page
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        // finish only schedules the close, so the dialog is still attached and is dismissed
        // explicitly afterwards.
        activity.finish();
        activity.dialog.dismiss();
    }
}
