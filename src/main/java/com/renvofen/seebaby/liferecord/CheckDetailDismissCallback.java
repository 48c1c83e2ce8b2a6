/*
 * Dialog dismiss callback that closes the detail screen's dialog field when the dialog reports
 * that it is being dismissed.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.base.DialogDismissListener;

class CheckDetailDismissCallback implements DialogDismissListener {
	final SetLifeRecordCheckDetail detail;
	
	CheckDetailDismissCallback(SetLifeRecordCheckDetail detail) {
		this.detail = detail;
	}
	@Override
	public void onDismiss() {
		detail.dialog.dismiss();
	}
}
