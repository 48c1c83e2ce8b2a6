/*
 * Reacts to an action outcome for the settings screen: onFinish closes the activity, while success
 * and failure are ignored.
 */
package com.renvofen.seebaby;

import com.elraro.entity.dto.Record;
import com.ui.base.util.ActionListener;

class SettingCallback implements ActionListener {
	final SettingActivity activity;
	SettingCallback(SettingActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFinish() {
		activity.finish();
	}
	@Override
	public void onSuccess(Record record) {
	}
	@Override
	public void onFailure(Record record) {	
	}
}
