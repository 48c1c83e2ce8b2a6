/*
 * Closes the activity's shareDialog when the dismiss callback fires.
 */
package com.renvofen.seebaby.count;

import com.ui.base.DialogDismissListener;

class ApplyDetailDismissListener implements DialogDismissListener {

	final ApplyDeailActivity activity;

	ApplyDetailDismissListener(ApplyDeailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.shareDialog.dismiss();
	}
}
