/*
 * Shows the string carried in a message's obj in the current-version text view. what is not
 * checked, so every message is treated as a version text.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

class SettingHandler extends Handler {
	final SettingActivity activity;
	SettingHandler(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		TextView versionView = (TextView)activity.findViewById(R.id.currentVersion);
		versionView.setText((String)msg.obj);
	}
}
