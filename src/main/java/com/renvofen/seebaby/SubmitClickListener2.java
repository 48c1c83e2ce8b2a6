/*
 * Closes the dialog, shows the busy helper and sends a submit request with the stored key through
 * the activity's requester.
 */
package com.renvofen.seebaby;

import android.view.View;

class SubmitClickListener2 implements View.OnClickListener {
    final PickUpActivity activity;

    final String key;

    SubmitClickListener2(PickUpActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.helper.show(this.activity);
        this.activity.requester.submit("", this.key);
    }
}
