/*
 * Moves the baby sign screen to a date chosen in a date picker; month change and month pick events
 * are ignored.
 */
package com.renvofen.seebaby;

import com.ui.base.DatePickerListener;

import java.util.Calendar;
import java.util.Date;

class BabySignDateListener implements DatePickerListener {
    final BabySignActivity activity;

    BabySignDateListener(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onDateSelected(Date date) {
        Calendar picked = Calendar.getInstance();
        picked.setTime(date);
        // Picking the date already shown does nothing.
        if (!(picked.get(Calendar.DAY_OF_MONTH) == activity.baseDate.get(Calendar.DAY_OF_MONTH) && picked.get(Calendar.MONTH) == activity.baseDate.get(Calendar.MONTH) && picked.get(Calendar.YEAR) == activity.baseDate.get(Calendar.YEAR))) {
            activity.baseDate.setTime(date);
            // Calendar months start at 0, so 1 is added: a picked March has MONTH 2 and is passed
            // as 3.
            activity.showDate(activity.baseDate.get(Calendar.YEAR), activity.baseDate.get(Calendar.MONTH) + 1, activity.baseDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    public void onMonthChanged(Date date) {
    }

    @Override
    public void onMonthPicked(Date date) {
    }
}
