/*
 * Click listener that only dismisses the activity's cancel dialog and leaves the password
 * retrieval screen open.
 */
package com.renvofen.seebaby;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final RetrievePWDActivity activity;

    DismissDialogListener(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cancelDialog.dismiss();
    }
}
