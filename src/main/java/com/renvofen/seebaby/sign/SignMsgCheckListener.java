/*
 * Saves the PM1001 setting as 1 or 0 whenever the user flips the switch, showing the settings
 * helper while the request is sent.
 */
package com.renvofen.seebaby.sign;

import android.widget.CompoundButton;

// 消息开关监听器
class SignMsgCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SignMsgSettingActivity activity;

	SignMsgCheckListener(SignMsgSettingActivity outer) {
		this.activity = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Code that sets the switch itself sets changed first, so that flip is consumed here and
		// nothing is saved.
		if (activity.changed) {
			activity.changed = false;
		} else {
			if (isChecked) {
				activity.settingsHelper.show(activity);
				activity.signApi.saveSetting("", "PM1001", 1);
			} else {
				activity.settingsHelper.show(activity);
				activity.signApi.saveSetting("", "PM1001", 0);
			}
		}
	}

}
