package com.renvofen.seebaby;

import android.view.View;

/**
 * Closes the activity's dialog without any other action.
 */
class CloseClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    CloseClickListener(PickUpActivity paramPickUpActivity) {
        this.activity = paramPickUpActivity;
    }

    public void onClick(View paramView) {
        this.activity.dialog.dismiss();
    }
}
