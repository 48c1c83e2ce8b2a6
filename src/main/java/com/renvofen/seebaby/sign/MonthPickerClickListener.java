/*
 * Click handler for the month-picker dialog. OK sets the fragment's month, and every click
 * dismisses the dialog.
 */
package com.renvofen.seebaby.sign;

import android.view.View;

import com.renvofen.seebaby.R;

import java.util.Calendar;

class MonthPickerClickListener implements View.OnClickListener {
	final SignCalendarFragment owner;

	MonthPickerClickListener(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.textview_ok) {
			Calendar cal = Calendar.getInstance();
			// The picker month is 1-based, e.g. picker month 3 becomes Calendar month 2, on day 1.
			cal.set(owner.datePicker.getYear(), owner.datePicker.getMonth() - 1, 1);
			owner.setMonth(cal);
		}
		owner.dialog.dismiss();
	}
}
