/*
 * When the month picker dialog closes, it restores the time-select arrow icon through
 * ImageAnimator and clears the activity's datePicker reference.
 */
package com.renvofen.seebaby;

import android.content.DialogInterface;
import android.widget.ImageView;

import com.elraro.util.ImageAnimator;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final RollCallHistoryActivity activity;

    PopupDismissListener(RollCallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ImageAnimator.fadeIn(this.activity, (ImageView)this.activity.findViewById(R.id.iv_select_time), false);
        this.activity.datePicker = null;
    }
}
