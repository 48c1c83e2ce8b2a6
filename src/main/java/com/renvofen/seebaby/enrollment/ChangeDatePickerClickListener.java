/*
 * Handles the buttons of BabyChangeActivity's birthday picker dialog. The right button checks the
 * picked date, writes it zero-padded into both the visible text and the edited student, and closes
 * the dialog; any other button just closes it.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

import java.util.Calendar;

class ChangeDatePickerClickListener implements OnClickListener {
	final BabyChangeActivity activity;

	ChangeDatePickerClickListener(BabyChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			// the birthday must lie before today
			if (BabyChangeActivity.calendar.get(Calendar.YEAR) == activity.birthdayPicker.getYear()) {
				if (activity.birthdayPicker.getMonth() > BabyChangeActivity.calendar.get(Calendar.MONTH) +1
						|| (activity.birthdayPicker.getMonth() == BabyChangeActivity.calendar.get(Calendar.MONTH) +1 && activity.birthdayPicker.getDay() >= BabyChangeActivity.calendar
								.get(Calendar.DAY_OF_MONTH))) {
					activity.showToast(R.string.baby_birthday_future);
					return;
				}
			}
			// tempUrl and tempToken are reused here to hold the two-digit month and day; e.g.
			// month 3 and day 5 give "03" and "05".
			if (activity.birthdayPicker.getMonth() < 10) {
				activity.tempUrl = ("" + "0" + activity.birthdayPicker.getMonth());
			} else {
				activity.tempUrl = ("" + activity.birthdayPicker.getMonth());
			}
			if (activity.birthdayPicker.getDay() < 10) {
				activity.tempToken = ("" + "0" + activity.birthdayPicker.getDay());
			} else {
				activity.tempToken = ("" + activity.birthdayPicker.getDay());
			}
			String birthday = activity.birthdayPicker.getYear() + activity.getString(R.string.Year) + activity.tempUrl + activity.getString(R.string.month)
					+ activity.tempToken + activity.getString(R.string.t_day);
			activity.birthdayText.setText(birthday);
			// The stored form appends a zero time, e.g. month 3, day 5 give "-03-05 00:00:00"
			// after the year.
			activity.editedStudent.setBirthday(activity.birthdayPicker.getYear() + "-" + activity.tempUrl + "-" + activity.tempToken + " 00:00:00");
			activity.dialog.dismiss();
		} else {
			activity.dialog.dismiss();
		}

	}
}
