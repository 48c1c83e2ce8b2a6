package com.renvofen.seebaby.course;

import android.text.TextUtils;
import android.view.View;

import com.elraro.util.DateUtil;
import com.widget.mypicker.DatePicker2;
import com.renvofen.seebaby.R;

/**
 * Handles the two buttons of the date range picker dialog. The confirm button (tv_dp2_confirm) checks
 * the picked date against the other end of the range. Any other button closes the dialog without
 * changing either date.
 */
class DateRangeClickListener implements View.OnClickListener {
    final ImageTimeSelectActivity activity;
    final int pickerType;
    final DatePicker2 picker;

    DateRangeClickListener(ImageTimeSelectActivity activity, int pickerType, DatePicker2 picker) {
        this.activity = activity;
        this.pickerType = pickerType;
        this.picker = picker;
    }

    // Checks the picked date against the other end of the range
    private boolean isRangeValid(boolean isStartDate) {
        boolean result = true;
        // The picked date is checked only when the other end of the range is already set. If it is
        // empty, any date is accepted.
        if (!TextUtils.isEmpty(isStartDate ? this.activity.endTime : this.activity.startTime) && !TextUtils.isEmpty(isStartDate ? this.activity.endTime : this.activity.startTime)) {
            if (isStartDate) {
                // A start date is rejected only when compareDates on the end time and the picked
                // date returns -1.
                result = -1 != DateUtil.compareDates(this.activity.endTime, this.picker.getDateString(), 12);
            } else if (-1 == DateUtil.compareDates(this.picker.getDateString(), this.activity.startTime, 12)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_dp2_confirm) {
            boolean isStartDate;
            if (this.pickerType == R.string.hint_start) {
                isStartDate = true;
            } else {
                isStartDate = false;
            }
            boolean valid = isRangeValid(isStartDate);
            // Only the check happens here. Storing the date or showing the error runs on the UI
            // thread.
            this.activity.runOnUiThread(new DateRangeApplyRunnable(this, valid, isStartDate));
        } else {
            this.activity.pickerDialog.dismiss();
        }
    }
}
