/*
 * Forwards a DialogDismissListener's onDismiss to PickUpActivity by dismissing the activity's
 * dialog field.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class DismissDialogCallback implements DialogDismissListener {
    final PickUpActivity activity;

    DismissDialogCallback(PickUpActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.dialog.dismiss();
    }
}
