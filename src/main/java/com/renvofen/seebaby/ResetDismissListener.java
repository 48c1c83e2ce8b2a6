/*
 * Dismisses the notice dialog and clears refreshing, so declining the notice lets another pickup
 * be selected.
 */
package com.renvofen.seebaby;

import android.view.View;

class ResetDismissListener implements View.OnClickListener {
    final PickUpChooseActivity activity;

    ResetDismissListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.refreshing = false;
        this.activity.noticeDialog.dismiss();
    }
}
