/*
 * Closes the family-details screen's dialog when DialogDismissListener.onDismiss is called, and
 * holds only that activity reference.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class FamilyDetailsDismissCallback implements DialogDismissListener {

    final FamilyDetailsActivity activity;

    FamilyDetailsDismissCallback(FamilyDetailsActivity familydetailsactivity) {
        activity = familydetailsactivity;
    }

    public void onDismiss() {
        activity.dialog.dismiss();
    }
}
