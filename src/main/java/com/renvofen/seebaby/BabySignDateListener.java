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
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Fields 5, 2 and 1 are day of month, month and year; picking the date already shown does
        // nothing.
        if (!(instance.get(5) == activity.baseDate.get(5) && instance.get(2) == activity.baseDate.get(2) && instance.get(1) == activity.baseDate.get(1))) {
            activity.baseDate.setTime(date);
            // showDate takes a 1-based month, hence the +1.
            activity.showDate(activity.baseDate.get(1), activity.baseDate.get(2) + 1, activity.baseDate.get(5));
        }
    }

    @Override
    public void onMonthChanged(Date date) {
    }

    @Override
    public void onMonthPicked(Date date) {
    }
}
