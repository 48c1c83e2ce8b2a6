/*
 * Receives the picked month as separate year and month ints rather than as a Calendar.
 */
package com.ui.base.util;

/**
 * Told the month picked in a MonthPickerDialog; month is 0-based, as Calendar has it.
 */
public interface CalendarPickListener {
	void onMonthPicked(int year, int month);
}
