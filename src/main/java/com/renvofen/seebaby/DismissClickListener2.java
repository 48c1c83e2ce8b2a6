/*
 * Closes PickUpActivity's dialog when the view it is attached to is clicked, with no other effect.
 */
package com.renvofen.seebaby;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
    final PickUpActivity activity;

    DismissClickListener2(PickUpActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
