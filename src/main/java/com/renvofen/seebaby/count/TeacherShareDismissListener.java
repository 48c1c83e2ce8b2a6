/*
 * Closes ReadDeailTeacherActivity's current dialog when the image view in the image dialog reports
 * its custom dismiss gesture.
 */
package com.renvofen.seebaby.count;

import com.ui.base.DialogDismissListener;

class TeacherShareDismissListener implements DialogDismissListener {
	
	final ReadDeailTeacherActivity activity;

	TeacherShareDismissListener(ReadDeailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		this.activity.dialog.dismiss();
	}
	
}
