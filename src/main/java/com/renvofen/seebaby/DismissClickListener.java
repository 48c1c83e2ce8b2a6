/*
 * Only closes the dynamic-detail screen's more dialog when the view is clicked, with no other
 * effect.
 */
package com.renvofen.seebaby;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final DynamicDetailActivity activity;

	DismissClickListener(DynamicDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.moreDialog.dismiss();
	}
}
