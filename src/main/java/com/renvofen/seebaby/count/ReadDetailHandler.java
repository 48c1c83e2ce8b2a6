/*
 * Runs timed UI changes for ReadDeailActivity on its handler's thread. Message 667 re-enables the
 * view in the row container whose tag equals the message string. Message 666 closes the activity's
 * shared dialog if it is showing.
 */
package com.renvofen.seebaby.count;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvofen.seebaby.R;

class ReadDetailHandler extends Handler {
	
	final ReadDeailActivity activity;

	ReadDetailHandler(ReadDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 667) {
			String tag = (String) msg.obj;
			// findViewWithTag searches only the row container and returns the first view whose tag
			// equals the string. If the rows were rebuilt without that tag, the result is null and
			// nothing changes.
			View view = this.activity.findViewById(R.id.readdetail_ln_container).findViewWithTag(tag);
			if(view != null) {
				view.setEnabled(true);
			}
		} else if(msg.what == 666) {
			if(this.activity.dialog != null && this.activity.dialog.isShowing()) {
				this.activity.dialog.dismiss();
			}
		}
		super.handleMessage(msg);
	}
	
}
