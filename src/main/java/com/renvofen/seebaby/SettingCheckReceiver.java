/*
 * Listens for one broadcast action. On that action it shows the busy helper and asks the presenter
 * to reload the check list; other actions are ignored.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingCheckReceiver extends BroadcastReceiver {
	final SettingCheckActivity activity;
	SettingCheckReceiver(SettingCheckActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if("seebaby.yd.checkset.all".equals(intent.getAction())) {
			activity.checkHelper.show(activity);
			activity.presenter.loadCheckList();
		}
	}
}
