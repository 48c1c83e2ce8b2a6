/*
 * Dismiss listener that sets the height activity's datePicker field to null whenever the dialog it
 * is attached to closes.
 */
package com.renvofen.seebaby.liferecord;

import android.content.DialogInterface;

class DismissClearListener implements DialogInterface.OnDismissListener {
    final PublishHeightRecordActivity owner;

    DismissClearListener(PublishHeightRecordActivity activity) {
        this.owner = activity;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        this.owner.datePicker = null;
    }

}
