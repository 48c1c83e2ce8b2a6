/*
 * Dismisses PickUpActivity's current dialog on click and keeps no state besides the activity.
 */
package com.renvofen.seebaby;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    CloseClickListener(PickUpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
