/*
 * Applies a date-picker choice on the UI thread. A valid choice is stored as the start or end
 * time, shown in its text view, and the dialog is closed; an invalid choice only shows a toast and
 * leaves the dialog open.
 */
package com.renvofen.seebaby.recipe;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class TimePickDialogUpdater implements Runnable {
    final TimePickerClickListener parent;
    final boolean valid;
    final boolean isStart;
    TimePickDialogUpdater(TimePickerClickListener parent,boolean valid,boolean isStart){
        this.parent=parent;
        this.valid=valid;
        this.isStart=isStart;
    }

    public void run() {
        if (valid) {
            if (isStart) {
                parent.activity.startTime = parent.picker.getDateString();
                parent.activity.staryTimeView.setText(parent.activity.startTime);
            } else {
                parent.activity.endTime = parent.picker.getDateString();
                parent.activity.endTimeView.setText(parent.activity.endTime);
            }
            parent.activity.dialog.dismiss();
        } else {
            // The start picker warns with the end-time tip and the end picker with the start-time
            // tip, because each choice is invalid only against the other bound.
            ToastUtils.showToast(parent.activity, isStart ? R.string.str_tip_endtime : R.string.str_tip_starttime);
        }
    }

}
