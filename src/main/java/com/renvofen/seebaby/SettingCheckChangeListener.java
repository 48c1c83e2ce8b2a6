/*
 * Handles the select-all switch. It shows a spacer and redraws the scroll bar when the switch is
 * checked, and sends a switchAll request unless the change was made by code.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class SettingCheckChangeListener implements OnCheckedChangeListener {
	final SettingCheckActivity activity;
	SettingCheckChangeListener(SettingCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findViewById(R.id.spaceview).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
		if (isChecked) {
			activity.scrollBar.postInvalidate();
		}
		// SettingCheckResponseRunnable sets isSelectAll before it changes the switch itself, so
		// that change is consumed here without sending a new request.
		if (activity.isSelectAll) {
			activity.isSelectAll = false;
		} else {
			activity.checkHelper.show(activity);
			activity.presenter.switchAll("", isChecked ? 1 : 0);
		}
	}
}
