/*
 * Opens the check-detail screen for a chosen teacher, passing the id as the "teacherId" extra that
 * DetailSwitchChangeListener later reads for its requests.
 */
package com.renvofen.seebaby;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.ui.adapter.SelectListener;

class SettingCheckItemClickListener implements SelectListener {
	final SettingCheckActivity activity;
	SettingCheckItemClickListener(SettingCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(String teacherId) {
		Intent intent = new Intent(activity, SettingCheckDetailActivity.class);
		intent.putExtra("teacherId", teacherId);
		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivity(intent);
	}
}
