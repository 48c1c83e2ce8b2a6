/*
 * Shows the image dialog for the bound value, passing it as both of the first two arguments, with
 * the duration icon.
 */
package com.renvofen.seebaby.count;

import android.view.View;

import com.renvofen.seebaby.R;

class ApplyDetailOptionClickListener implements View.OnClickListener {

	final ApplyDeailActivity activity;
	final String value;

	ApplyDetailOptionClickListener(ApplyDeailActivity activity, String value) {
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		activity.showImageDialog(value, value, R.drawable.icon_duration);
	}
}
