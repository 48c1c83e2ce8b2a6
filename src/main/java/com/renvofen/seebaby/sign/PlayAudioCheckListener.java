/*
 * Saves each toggle of the switch under the key "playaudio_double" through the settings activity's
 * prefs.
 */
package com.renvofen.seebaby.sign;

import android.widget.CompoundButton;

// 播放声音开关监听器
class PlayAudioCheckListener implements CompoundButton.OnCheckedChangeListener {

	final SignMsgSettingActivity activity;

	PlayAudioCheckListener(SignMsgSettingActivity outer) {
		this.activity = outer;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.prefs.putBoolean("playaudio_double", isChecked);
	}

}
