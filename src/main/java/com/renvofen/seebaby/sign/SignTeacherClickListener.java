/*
 * Handles clicks in the month picker dialog of SignListTeacherActivity by copying the picker's
 * year and month into yearIndex and monthIndex.
 */
package com.renvofen.seebaby.sign;

import android.view.View;
import android.view.View.OnClickListener;

import com.widget.pulltorefresh.Mode;
import com.renvofen.seebaby.R;

/**
 * Every click dismisses pickerDialog. Only btnOk applies the picked year and month.
 */
class SignTeacherClickListener implements OnClickListener {
	final SignListTeacherActivity	activity;

	SignTeacherClickListener(SignListTeacherActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.btnOk)
		{
			try
			{
				activity.yearIndex = activity.datePicker.getYear();
				activity.monthIndex = activity.datePicker.getMonth();
				// Picking the month already selected resets both indexes to -1 and refreshes from
				// the start; any other month only shows sharedHelper.
				if (activity.selectedYear == activity.yearIndex && activity.selectedMonth == activity.monthIndex)
				{
					activity.yearIndex = -1;
					activity.monthIndex = -1;
					activity.listView.setCurrentMode(Mode.PULL_FROM_START);
					activity.listView.setRefreshing();
				}
				else
					activity.sharedHelper.show(activity);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// Runs after the try, so the dialog closes even if reading the picker fails.
		activity.pickerDialog.dismiss();
	}
}
