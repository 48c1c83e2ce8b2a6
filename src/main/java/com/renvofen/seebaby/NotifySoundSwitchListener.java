/*
 * Stores the switch state as the application's notify setting, calling setNotifyEnabled with the
 * new checked value each time the switch changes.
 */
package com.renvofen.seebaby;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elraro.util.KBBApplication;

class NotifySoundSwitchListener implements OnCheckedChangeListener {
	final SettingNotifyActivity activity;
	NotifySoundSwitchListener(SettingNotifyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			KBBApplication.getInstance().setNotifyEnabled(true);
		} else {
			KBBApplication.getInstance().setNotifyEnabled(false);
		}
	}
}
