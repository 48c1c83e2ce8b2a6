package com.renvofen.seebaby;

import android.view.View;

/**
 * Closes the activity's dialog and does nothing else.
 */
class DismissClickListener2 implements View.OnClickListener {
    final PickUpActivity activity;

    DismissClickListener2(PickUpActivity paramPickUpActivity) {
        this.activity = paramPickUpActivity;
    }

    public void onClick(View paramView) {
        this.activity.dialog.dismiss();
    }
}
