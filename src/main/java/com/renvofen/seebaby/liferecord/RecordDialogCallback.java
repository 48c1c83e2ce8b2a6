/*
 * Dialog dismiss callback that closes the fragment's current dialog when the dialog reports that
 * it is being dismissed.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.base.DialogDismissListener;

class RecordDialogCallback implements DialogDismissListener {
	final RecordFragment fragment;
	
	RecordDialogCallback(RecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDismiss() {
		fragment.dialog.dismiss();
	}
}
