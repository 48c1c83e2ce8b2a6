/*
 * Opens the school share dialog: a click on the bound view calls the activity's showShareDialog.
 */
package com.renvofen.seebaby;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final SchoolAboutActivity activity;

    AboutClickListener(SchoolAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showShareDialog();
    }
}
