/*
 * Confirms a date from the enrollment screen's date picker as the baby's birthday and refuses
 * dates it treats as not yet past. Any other button just closes the dialog.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

import java.util.Calendar;

class BirthdayPickClickListener implements OnClickListener
{
	final BabyEnrollmentActivity activity;

	BirthdayPickClickListener(BabyEnrollmentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.iv_ok)
		{
			// The picker's month is compared with Calendar.MONTH + 1, so picker months count from
			// 1. With Calendar.MONTH 2 and day 15 in the current year, picking month 3 day 15 or
			// any later day of that year is refused, while month 3 day 14 passes.
			if (activity.calendar.get(Calendar.YEAR) == activity.datePicker
					.getYear()
					&& (activity.datePicker.getMonth() > activity.calendar
							.get(Calendar.MONTH) + 1 || ((activity.datePicker
							.getMonth() == activity.calendar.get(Calendar.MONTH) + 1) && activity.datePicker
							.getDay() >= activity.calendar
							.get(Calendar.DAY_OF_MONTH)))
				)
			{
				activity.showToast(R.string.birthday_future_alert);
				// Returning here skips the dismiss, so the dialog stays open for another pick.
				return;
			}
			
			// Zero-padded to two digits: month 3 becomes "03" and month 11 stays "11".
			String strMonth = activity.datePicker.getMonth() < 10 ? "0" + activity.datePicker.getMonth()
					: activity.datePicker.getMonth() + "";
			String strDay = activity.datePicker.getDay() < 10 ? "0"+ activity.datePicker.getDay()
					: activity.datePicker.getDay() + "";
			String birthdayText = activity.datePicker.getYear()
					+ activity.getString(R.string.birth_year)
					+ strMonth
					+ activity.getString(R.string.birth_month)
					+ strDay
					+ activity.getString(R.string.day);
			activity.nickView.setText(birthdayText);
			// Stored as year-MM-dd with a zero time of day, separate from the localized text shown
			// in nickView.
			activity.babyInfo.setBirthday(activity.datePicker.getYear() + "-" + strMonth + "-" + strDay + " 00:00:00");
			activity.dialog.dismiss();
		} else
		{
			activity.dialog.dismiss();
		}
	}
}
