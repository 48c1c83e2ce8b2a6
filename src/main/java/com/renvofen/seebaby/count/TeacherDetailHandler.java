/*
 * On message 666, closes ReadDeailTeacherActivity's shared dialog if it is showing. Every other
 * message passes to the default handling.
 */
package com.renvofen.seebaby.count;

import android.os.Handler;
import android.os.Message;

class TeacherDetailHandler extends Handler {
	
	final ReadDeailTeacherActivity activity;

	TeacherDetailHandler(ReadDeailTeacherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 666) {
			if(this.activity.dialog != null && this.activity.dialog.isShowing()) {
				this.activity.dialog.dismiss();
			}
		}
		super.handleMessage(msg);
	}
	
}
