/*
 * Opens the activity's image dialog for the image and thumbnail URLs captured at construction,
 * passing a fixed drawable as the third argument to showImageDialog.
 */
package com.renvofen.seebaby;

import android.view.View;

class DetailOptionClickListener implements View.OnClickListener {
	final SettingCheckDetailActivity activity;
	final String imageUrl;
	final String thumbUrl;
	DetailOptionClickListener(SettingCheckDetailActivity activity, String imageUrl, String thumbUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
		this.thumbUrl = thumbUrl;
	}
	@Override
	public void onClick(View v) {
		activity.showImageDialog(imageUrl, thumbUrl, R.drawable.header_no_sex_1);			
	}
}
