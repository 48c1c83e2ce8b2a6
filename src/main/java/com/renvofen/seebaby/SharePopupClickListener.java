/*
 * Closes the school share popup and stores a per-account flag set to true. Its key is the saved
 * "Saccount" value followed by "dont_show_school_share_popup".
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.PrefsHelper;

class SharePopupClickListener implements View.OnClickListener {
    final SchoolAboutActivity activity;
    final PrefsHelper prefs;

    SharePopupClickListener(SchoolAboutActivity activity, PrefsHelper prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onClick(View v) {
        this.activity.sharePopup.dismiss();
        this.prefs.putBoolean(this.prefs.getString("Saccount") + "dont_show_school_share_popup", true);
    }
}
