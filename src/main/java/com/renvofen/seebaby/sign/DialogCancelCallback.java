/*
 * Dismiss callback that closes whatever dialog the SignCalendarFragment's dialog field holds at
 * the moment it is called.
 */
package com.renvofen.seebaby.sign;

import com.ui.base.DialogDismissListener;

class DialogCancelCallback implements DialogDismissListener {
	final SignCalendarFragment owner;

	DialogCancelCallback(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		owner.dialog.dismiss();
	}
}
