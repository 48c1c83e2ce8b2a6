/*
 * Forwards date-picker events to a SignCalendarFragment. A picked day updates the fragment's
 * maxCalendar and its selected date, while month changes and month picks both go to switchMonth
 * with different codes.
 */
package com.renvofen.seebaby.sign;

import com.ui.base.DatePickerListener;

import java.util.Calendar;
import java.util.Date;

class DatePickerCallback implements DatePickerListener {
	final SignCalendarFragment owner;

	DatePickerCallback(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSelected(Date curDate) {
		Calendar date = Calendar.getInstance();
		date.setTime(curDate);
		// Day, month and year are compared one by one, so picking the current day again does
		// nothing. Any other day is copied in, and the month is passed 1-based, e.g.
		// Calendar.MONTH 0 is passed as 1.
		if (date.get(Calendar.DATE) != owner.maxCalendar.get(Calendar.DATE)
				|| date.get(Calendar.MONTH) != owner.maxCalendar.get(Calendar.MONTH)
				|| date.get(Calendar.YEAR) != owner.maxCalendar.get(Calendar.YEAR)) {
			owner.maxCalendar.setTime(curDate);
			owner.setSelectedDate(owner.maxCalendar.get(Calendar.YEAR),
					owner.maxCalendar.get(Calendar.MONTH) + 1, owner.maxCalendar.get(Calendar.DATE));
		}
	}

	@Override
	public void onMonthChanged(Date curDate) {
		Calendar date = Calendar.getInstance();
		date.setTime(curDate);
		owner.switchMonth(10000, date);
	}

	@Override
	public void onMonthPicked(Date curDate) {
		Calendar date = Calendar.getInstance();
		date.setTime(curDate);
		// The only difference from onMonthChanged is this code, 10086 instead of 10000.
		owner.switchMonth(10086, date);
	}
}
