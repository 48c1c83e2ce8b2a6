/*
 * Closes the more dialog, then hands the stored share title, text and URL to the detail screen's
 * shareToWechatMoments.
 */
package com.renvofen.seebaby;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	SubmitClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		activity.shareToWechatMoments(activity.shareTitle, activity.shareText, activity.shareUrl);
	}
}
