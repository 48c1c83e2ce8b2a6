/*
 * Stores the switch state as the application's vibration setting, calling setVibrationEnabled with
 * the new checked value each time the switch changes.
 */
package com.renvofen.seebaby;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elraro.util.KBBApplication;

class NotifyLedSwitchListener implements OnCheckedChangeListener {
	final SettingNotifyActivity activity;
	NotifyLedSwitchListener(SettingNotifyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			KBBApplication.getInstance().setVibrationEnabled(true);
		} else {
			KBBApplication.getInstance().setVibrationEnabled(false);
		}
	}
}
