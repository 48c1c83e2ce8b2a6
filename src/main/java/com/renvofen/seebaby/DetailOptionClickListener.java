package com.renvofen.seebaby;

import android.view.View;

/**
 * Opens the image dialog with the two captured strings and a fixed drawable id.
 */
class DetailOptionClickListener implements View.OnClickListener {
	final SettingCheckDetailActivity activity;
	final String param1;
	final String param2;
	DetailOptionClickListener(SettingCheckDetailActivity activity, String param1, String param2) {
		this.activity = activity;
		this.param1 = param1;
		this.param2 = param2;
	}
	@Override
	public void onClick(View v) {
		activity.showImageDialog(param1, param2, R.drawable.header_no_sex_1);			
	}
}
