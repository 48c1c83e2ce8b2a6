package com.renvofen.seebaby;

import android.content.DialogInterface;

class CancelDialogListener implements  DialogInterface.OnCancelListener {
    final PickUpChooseActivity activity;

    CancelDialogListener(PickUpChooseActivity paramPickUpChooseActivity) {
        this.activity = paramPickUpChooseActivity;
    }

    public void onCancel(DialogInterface paramDialogInterface) {
        // Cancelling the dialog clears refreshing; otherwise every later selection is ignored.
        this.activity.refreshing = false;
    }
}
