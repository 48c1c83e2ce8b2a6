/*
 * Closes the baby sign activity's dialog when the dismiss callback fires, keeping a reference to
 * the activity.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class BabySignDismissListener implements DialogDismissListener {
    final BabySignActivity activity;

    BabySignDismissListener(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onDismiss() {
        activity.dialog.dismiss();
    }
}
