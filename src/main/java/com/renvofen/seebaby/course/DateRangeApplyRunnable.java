/*
 * Applies the result of a confirm press in the date range dialog on the UI thread. If the range
 * check passed, the picked date string becomes the activity's start or end time, is shown in the
 * matching text view, and the dialog closes. Otherwise a hint toast appears and the dialog stays
 * open.
 */
package com.renvofen.seebaby.course;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class DateRangeApplyRunnable implements Runnable {
    final DateRangeClickListener owner;
    final boolean accepted;
    final boolean isStartDate;

    DateRangeApplyRunnable(DateRangeClickListener owner, boolean accepted, boolean isStartDate) {
        this.owner = owner;
        this.accepted = accepted;
        this.isStartDate = isStartDate;
    }

    @Override
    public void run() {
        // accepted is the result of DateRangeClickListener's range check, so a rejected date
        // leaves both stored times unchanged.
        if (this.accepted) {
            if (this.isStartDate) {
                this.owner.activity.startTime = this.owner.picker.getDateString();
                this.owner.activity.startText.setText(this.owner.activity.startTime);
            } else {
                this.owner.activity.endTime = this.owner.picker.getDateString();
                this.owner.activity.endText.setText(this.owner.activity.endTime);
            }
            this.owner.activity.pickerDialog.dismiss();
        } else {
            ToastUtils.showToast(this.owner.activity, this.isStartDate ? R.string.work_date_too_late_hint : R.string.end_date_too_early_hint);
        }
    }
}
