/*
 * Handles the time-picker dialog buttons for ImageTimeSelectActivity. Save checks the picked date
 * against the other bound and hands the result to TimePickDialogUpdater on the UI thread; any
 * other button just closes the dialog.
 */
package com.renvofen.seebaby.recipe;

import android.text.TextUtils;
import android.view.View;

import com.elraro.util.DateUtil;
import com.widget.mypicker.DatePicker2;
import com.renvofen.seebaby.R;

/**
 * mode is a string resource id. R.string.ac_raiders_quest (the start picker's title) means the start time is being picked; any
 * other id means the end time.
 */
class TimePickerClickListener implements View.OnClickListener {
    final ImageTimeSelectActivity activity;
    final int mode;
    final DatePicker2 picker;
    TimePickerClickListener(ImageTimeSelectActivity _activity,int _mode,DatePicker2 _picker){
        activity=_activity;
        mode=_mode;
        picker=_picker;
    }

    private boolean isInRange(boolean isstarttime) {
        // 校验开始时间与结束时间的先后
        boolean inRange = true;
        // While the other bound is still empty, any date is accepted.
        if (!TextUtils.isEmpty(isstarttime ? activity.endTime : activity.startTime)) {
            if (isstarttime) {
                // A start date is rejected only when compareDate(endTime, picked) returns -1, and
                // an end date only when compareDate(picked, startTime) returns -1; any other
                // result accepts the date.
                inRange = -1 != DateUtil.compareDate(activity.endTime,
                        picker.getDateString(), 12);
            } else {
                inRange = -1 == DateUtil.compareDate(picker.getDateString(),
                        activity.startTime, 12) ? false : true;
            }
        }
        return inRange;
    }

    @Override
    public void onClick(View view) {
        // 选择时间，如果不符合要求，提示错误
        if (view.getId() == R.id.tvSave) {
            boolean isstarttime = mode == R.string.ac_raiders_quest ? true
                    : false;
            boolean inRange = isInRange(isstarttime);
            activity.runOnUiThread(new TimePickDialogUpdater(this, inRange, isstarttime));
        } else {
            activity.dialog.dismiss();
        }
    }
}
