package com.renvofen.seebaby.count;

import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Shows the image dialog for the bound value, passing it as both of the first two arguments, with
 * the duration icon.
 */
class ReadDetailOptionClickListener implements View.OnClickListener {

	final ReadDeailActivity activity;
	final String value;

	ReadDetailOptionClickListener(ReadDeailActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		activity.showImageDialog(value, value, R.drawable.icon_duration);
	}
}
