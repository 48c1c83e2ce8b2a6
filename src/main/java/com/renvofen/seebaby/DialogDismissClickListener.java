/*
 * Shared click handler for the base dialog's buttons. Every button dismisses the dialog, and the
 * button with id yes also finishes the screen, except on LoginActivity and HomeActivity.
 */
package com.renvofen.seebaby;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final BaseActivity activity;

    DialogDismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.mDialog.dismiss();
            // Other button ids only dismiss the dialog; a failure is logged and the click is
            // dropped.
            if (v.getId() == R.id.yes) {
                if (!(activity instanceof LoginActivity)
                        && !(activity instanceof HomeActivity)) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
