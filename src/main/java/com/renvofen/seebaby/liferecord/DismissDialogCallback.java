/*
 * Closes the owning fragment's dialog whenever the dialog framework reports a dismiss through
 * onDismiss.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.base.DialogDismissListener;

class DismissDialogCallback implements DialogDismissListener {
	final OtherRecordFragment owner;

	DismissDialogCallback(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		this.owner.dialog.dismiss();
	}
}
