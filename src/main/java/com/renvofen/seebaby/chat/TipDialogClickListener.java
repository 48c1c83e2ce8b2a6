/*
 * Closes the tip dialog on any button click. Only the ok button also marks the application as not
 * visible and finishes the activity; errors are printed.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class TipDialogClickListener implements View.OnClickListener {
    final MassTargetActivity activity;

    TipDialogClickListener(final MassTargetActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        try {
            this.activity.tipDialog.dismiss();
            if (view.getId() == R.id.ok) {
                KBBApplication.getInstance().setAppVisible(false);
                this.activity.finish();
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
