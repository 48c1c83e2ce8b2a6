/*
 * Shows the image dialog with the sms icon, pairing the bound content with the userId extra the
 * activity was started with.
 */
package com.renvofen.seebaby.count;

import android.view.View;

import com.renvofen.seebaby.R;

class ApplyDetailSmsClickListener implements View.OnClickListener {

	final ApplyDeailActivity activity;
	final String content;

	ApplyDetailSmsClickListener(ApplyDeailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		String recipientId = activity.getIntent().getStringExtra("userId");
		activity.showImageDialog(content, recipientId, R.drawable.icon_sms);
	}
}
