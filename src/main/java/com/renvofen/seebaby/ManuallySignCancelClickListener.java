/*
 * Click listener that closes ManuallySignActivity's current dialog and does nothing else; it holds
 * no state beyond the activity reference.
 */
package com.renvofen.seebaby;

import android.view.View;

class ManuallySignCancelClickListener implements View.OnClickListener {

    final ManuallySignActivity activity;

    ManuallySignCancelClickListener(ManuallySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
