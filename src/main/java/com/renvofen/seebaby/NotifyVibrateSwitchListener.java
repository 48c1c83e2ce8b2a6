/*
 * Stores the switch state as the application's sound setting, calling setSoundEnabled with the new
 * checked value each time the switch changes.
 */
package com.renvofen.seebaby;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elraro.util.KBBApplication;

class NotifyVibrateSwitchListener implements OnCheckedChangeListener {
	final SettingNotifyActivity activity;
	NotifyVibrateSwitchListener(SettingNotifyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			KBBApplication.getInstance().setSoundEnabled(true);
		} else {
			KBBApplication.getInstance().setSoundEnabled(false);
		}
	}
}
