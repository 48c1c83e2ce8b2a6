package com.renvofen.seebaby.count;

import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Shows the image dialog with the sms icon, pairing the bound content with the userId extra the
 * activity was started with.
 */
class ReadDetailSmsClickListener implements View.OnClickListener {

	final ReadDeailActivity activity;
	final String content;

	ReadDetailSmsClickListener(ReadDeailActivity activity, String content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		String recipientId = activity.getIntent().getStringExtra("userId");
		activity.showImageDialog(content, recipientId, R.drawable.icon_sms);
	}
}
