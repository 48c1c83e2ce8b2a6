/*
 * Turns a user toggle of a detail switch into one switchItem request at a time, guarded by the
 * activity's refreshFlag and loadedFlag, which DetailResponseRunnable resets when the reply
 * arrives.
 */
package com.renvofen.seebaby;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elraro.entity.Setting;
import com.ui.base.SwitchButton;

class DetailSwitchChangeListener implements OnCheckedChangeListener {
	final SettingCheckDetailActivity activity;
	final SwitchButton button;
	final Setting info;
	DetailSwitchChangeListener(SettingCheckDetailActivity activity, SwitchButton button, Setting info) {
		this.activity = activity;
		this.button = button;
		this.info = info;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		synchronized (activity) {
			// A set refreshFlag marks a revert made by code; it is consumed here and nothing is
			// sent.
			if(activity.refreshFlag) {
				activity.refreshFlag = false;
			} else if(activity.loadedFlag) {
				// While a request is in flight, the user's toggle is undone.
				button.setChecked(button.isChecked() ? false : true);
			} else {
				activity.loadedFlag = true;
				// The button is stored so the response handler knows which switch to revert. The
				// teacher id comes from the extra that SettingCheckItemClickListener puts.
				activity.switchButton = button;
				activity.updateHelper.show(activity);
				activity.presenter.switchItem("", activity.getIntent().getStringExtra("teacherId"), info.getType(), button.isChecked() ? 1 : 0);
			}
		}	
	}
}
