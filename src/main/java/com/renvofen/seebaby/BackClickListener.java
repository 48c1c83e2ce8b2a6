/*
 * Forwards a click on its view to the owning detail screen's back() method.
 */
package com.renvofen.seebaby;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final SettingCheckDetailActivity activity;
	BackClickListener(SettingCheckDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.back();
	}
}
