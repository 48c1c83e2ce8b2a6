/*
 * Closes the more dialog, then passes the stored share title, text and URL to the detail screen's
 * shareToWechat.
 */
package com.renvofen.seebaby;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	RetryClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		activity.shareToWechat(activity.shareTitle, activity.shareText, activity.shareUrl);
	}

}
