/*
 * Click listener that dismisses ManuallySignActivity's dialog; it holds nothing but the activity
 * reference and does nothing else.
 */
package com.renvofen.seebaby;

import android.view.View;

class ManuallySignDismissClickListener implements View.OnClickListener {

    final ManuallySignActivity activity;

    ManuallySignDismissClickListener(ManuallySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }

}
