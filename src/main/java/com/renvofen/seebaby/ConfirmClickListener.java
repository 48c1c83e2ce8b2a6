/*
 * Closes the more dialog, then passes the detail screen's stored share title, text and URL to its
 * shareToQq method.
 */
package com.renvofen.seebaby;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	ConfirmClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		activity.shareToQq(activity.shareTitle, activity.shareText, activity.shareUrl);
	}
}
