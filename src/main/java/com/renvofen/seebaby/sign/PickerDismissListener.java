/*
 * Clears the fragment's datePicker reference whenever the picker dialog is dismissed, so it stays
 * null until a new picker is set.
 */
package com.renvofen.seebaby.sign;

import android.content.DialogInterface;

class PickerDismissListener implements DialogInterface.OnDismissListener {
	final SignCalendarFragment owner;

	PickerDismissListener(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.datePicker = null;
	}
}
