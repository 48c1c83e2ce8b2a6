/*
 * show builds three parallel arrays indexed by list position, so the click handler maps which
 * straight to a year and a month. The list always starts at the current month, not at shown; shown
 * only chooses the checked row, and a null shown or a month outside the range leaves no row
 * checked.
 */
package com.ui.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Lists the last monthCount months, this month first, with the shown month checked; picking one
 * tells the CalendarPickListener its year and 0-based month.
 */
public class MonthPickerDialog {
	private final Activity activity;
	private final int monthCount;
	private final Calendar shown;
	private CalendarPickListener listener;

	public MonthPickerDialog(Activity activity, int monthCount, Calendar shown) {
		this.activity = activity;
		this.monthCount = monthCount;
		this.shown = shown;
	}

	public void setListener(CalendarPickListener listener) {
		this.listener = listener;
	}

	public void show() {
		final int[] years = new int[monthCount];
		final int[] months = new int[monthCount];
		String[] labels = new String[monthCount];
		int checked = -1;
		// Each call to show starts from the current time, so the list moves with the clock.
		Calendar month = Calendar.getInstance();
		for (int i = 0; i < monthCount; i++) {
			years[i] = month.get(Calendar.YEAR);
			months[i] = month.get(Calendar.MONTH);
			// Label months are 1-based, while the stored months stay 0-based.
			labels[i] = years[i] + "年" + (months[i] + 1) + "月";
			if (shown != null && shown.get(Calendar.YEAR) == years[i] && shown.get(Calendar.MONTH) == months[i]) {
				checked = i;
			}
			// Calendar.add moves back to December of the year before when stepping back from
			// January; a day such as 31 is clamped to the shorter month, so the month stays
			// correct.
			month.add(Calendar.MONTH, -1);
		}
		new AlertDialog.Builder(activity).setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The dialog is dismissed first, then the pick is reported.
				dialog.dismiss();
				if (listener != null) {
					listener.onMonthPicked(years[which], months[which]);
				}
			}
		}).show();
	}
}
