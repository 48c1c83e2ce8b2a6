/*
 * Clears the activity's datePicker reference when the picker dialog is dismissed, leaving it null
 * until a new picker is set.
 */
package com.renvofen.seebaby.sign;

import android.content.DialogInterface;

class TeacherDialogDismissListener implements android.content.DialogInterface.OnDismissListener {
	final SignListTeacherActivity	activity;

	TeacherDialogDismissListener(SignListTeacherActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		activity.datePicker = null;
	}
}
