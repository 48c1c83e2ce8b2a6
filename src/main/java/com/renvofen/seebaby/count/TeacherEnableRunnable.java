/*
 * Re-enables the teacher screen's apply button. It is posted on that button with a delay, once the
 * 24-hour lock ends.
 */
package com.renvofen.seebaby.count;

import com.renvofen.seebaby.R;

class TeacherEnableRunnable implements Runnable {
	
	final ReadDeailTeacherActivity activity;

	TeacherEnableRunnable(ReadDeailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.readdetail_tv_apply).setEnabled(true);
	}
	
}
