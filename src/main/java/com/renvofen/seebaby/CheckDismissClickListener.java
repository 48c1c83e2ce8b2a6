/*
 * Closes the check screen's dialog but keeps the screen open, unlike the confirm listener, which
 * also finishes it.
 */
package com.renvofen.seebaby;

import android.view.View;

class CheckDismissClickListener implements View.OnClickListener {
    final CheckActivity activity;

    CheckDismissClickListener(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
