/*
 * Clears PickUpChooseActivity's refreshing flag when a dialog is cancelled, so a later list tap or
 * child selection can open the notice dialog again.
 */
package com.renvofen.seebaby;

import android.content.DialogInterface;

class CancelDialogListener implements  DialogInterface.OnCancelListener {
    final PickUpChooseActivity activity;

    CancelDialogListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        this.activity.refreshing = false;
    }
}
