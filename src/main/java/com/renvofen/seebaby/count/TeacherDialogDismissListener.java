/*
 * When the teacher tip dialog closes, this removes the pending message 666, so the three-second
 * auto-close cannot fire on a later dialog.
 */
package com.renvofen.seebaby.count;

import android.content.DialogInterface;

class TeacherDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final ReadDeailTeacherActivity activity;

	TeacherDialogDismissListener(ReadDeailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		this.activity.handler.removeMessages(666);
	}
	
}
