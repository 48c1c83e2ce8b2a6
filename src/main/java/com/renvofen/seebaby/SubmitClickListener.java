package com.renvofen.seebaby;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	SubmitClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Closes the dialog, then passes the stored title, content and URL to shareToMoments.
		activity.dialog.dismiss();
		activity.shareToMoments(activity.shareTitle, activity.shareContent, activity.shareUrl);
	}
}
