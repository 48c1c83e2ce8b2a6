/*
 * Clears the activity's sharePopup reference whenever the popup is dismissed, however it was
 * closed.
 */
package com.renvofen.seebaby;

import android.widget.PopupWindow;

class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    final SchoolAboutActivity activity;

    SharePopupDismissListener(SchoolAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.sharePopup = null;
    }
}
