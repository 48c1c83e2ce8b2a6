/*
 * Applies a choice from the shared class picker dialog to the enrollment form. Built with
 * isPrimary true, it sets the grade; built with false, it sets a class within the current grade.
 * Both modes write to babyInfo and to the labels.
 */
package com.renvofen.seebaby.enrollment;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvofen.seebaby.R;

class SelectionConfirmClickListener implements OnClickListener
{
	final BabyEnrollmentActivity activity;
	final boolean isPrimary;

	SelectionConfirmClickListener(BabyEnrollmentActivity activity, boolean flag)
	{
		this.activity = activity;
		this.isPrimary = flag;
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.iv_ok)
		{
			// An empty classList makes confirm return early, which leaves the dialog open.
			if (activity.classList.size() == 0)
				return;
			if (isPrimary)
			{
				// Picking the grade already chosen changes nothing, so the class selected under it
				// is kept.
				if (activity.gradeIndex != activity.classPicker.getSelectedIndex())
				{
					activity.gradeIndex = activity.classPicker.getSelectedIndex();
					activity.birthdayView
							.setText(activity.classList.get(activity.gradeIndex).getGradeName());
					activity.babyInfo.setGradeId(activity.classList
							.get(activity.gradeIndex).getGradeId());
					activity.babyInfo.setGradeName(activity.classList
							.get(activity.gradeIndex).getGradeName());
					// A new grade resets the class to its first entry. A grade with no classes
					// shows the not-available text and sets the class id and name to null.
					activity.classIndex = 0;
					if (activity.classList.get(activity.gradeIndex)
							.getClassList().size() == 0)
					{
						activity.schoolView.setText(R.string.class_not_availbe);
						activity.babyInfo.setClassId(null);
						activity.babyInfo.setClassName(null);
					} else
					{
						activity.schoolView
								.setText(activity.classList
										.get(activity.gradeIndex).getClassList().get(activity.classIndex).getClassName());
						activity.babyInfo.setClassId(activity.classList
								.get(activity.gradeIndex).getClassList().get(activity.classIndex).getClassId());
						activity.babyInfo.setClassName(activity.classList
								.get(activity.gradeIndex).getClassList().get(activity.classIndex).getClassName());
					}
				}
			} else
			{
				// Class mode reads getSelectedPosition, while grade mode reads getSelectedIndex.
				// With gradeIndex 1 and position 2, the chosen class is
				// classList.get(1).getClassList().get(2).
				activity.classIndex = activity.classPicker.getSelectedPosition();
				activity.schoolView
						.setText(activity.classList
								.get(activity.gradeIndex).getClassList().get(activity.classPicker.getSelectedPosition())
								.getClassName());
				activity.babyInfo
						.setClassId(activity.classList
								.get(activity.gradeIndex).getClassList().get(activity.classPicker.getSelectedPosition())
								.getClassId());
				activity.babyInfo
						.setClassName(activity.classList
								.get(activity.gradeIndex).getClassList().get(activity.classPicker.getSelectedPosition())
								.getClassName());
			}
		}
		// Reached by cancel and by confirm in both modes, except after the empty-list return.
		activity.dialog.dismiss();
	}
}
