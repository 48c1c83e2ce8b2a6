package com.renvofen.seebaby;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/**
 * Handles the select-all switch. A change made by code sets isSelectAll first, so the flag is
 * consumed here and no request is sent.
 */
class SettingCheckChangeListener implements OnCheckedChangeListener {
	final SettingCheckActivity activity;
	SettingCheckChangeListener(SettingCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The space view is shown only while the switch is on.
		activity.findViewById(R.id.spaceview).setVisibility(arg1 ? View.VISIBLE : View.INVISIBLE);
		if (arg1) {
			activity.scrollBar.postInvalidate();
		}
		if (activity.isSelectAll) {
			activity.isSelectAll = false;
		} else {
			activity.checkHelper.show(activity);
			// Sends 1 when switched on, 0 when off.
			activity.presenter.switchAll("", arg1 ? 1 : 0);
		}
	}
}
