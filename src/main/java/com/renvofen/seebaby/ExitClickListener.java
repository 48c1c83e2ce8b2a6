/*
 * Confirm-exit listener for the password retrieval screen: it marks the app not visible, finishes
 * the activity, then dismisses its cancel dialog.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.KBBApplication;

class ExitClickListener implements View.OnClickListener {
    final RetrievePWDActivity activity;

    ExitClickListener(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KBBApplication.getInstance().setAppVisible(false);
        this.activity.finish();
        this.activity.cancelDialog.dismiss();
    }
}
