/*
 * Three separate hooks, so a listener can tell a tapped day apart from month stepping and from a
 * month picked in a list.
 */
package com.ui.base;

import java.util.Date;

/**
 * Calendar callbacks: a day picked on a CalendarView, the shown month stepped, a month picked.
 */
public interface DatePickerListener {
	void onDateSelected(Date date);

	void onMonthChanged(Date date);

	void onMonthPicked(Date date);
}
