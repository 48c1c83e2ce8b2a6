/*
 * Closes the more dialog, then asks the detail screen to show its delete dialog for the launching
 * msgId, or 0.
 */
package com.renvofen.seebaby;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	RefreshClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		activity.showDeleteDialog(activity.getIntent().getIntExtra("msgId", 0));
	}
}
