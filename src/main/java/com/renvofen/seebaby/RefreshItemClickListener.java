/*
 * Dismisses the more dialog, then has the detail screen show its delete dialog for the msgId it
 * was opened with, or 0.
 */
package com.renvofen.seebaby;

import android.view.View;

class RefreshItemClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	RefreshItemClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
		activity.showDeleteDialog(activity.getIntent().getIntExtra("msgId", 0));
	}
}
