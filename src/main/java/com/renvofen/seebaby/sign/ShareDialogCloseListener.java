/*
 * Closes the activity's image popup when the shared image view reports a dismiss touch, as wired
 * in showImage.
 */
package com.renvofen.seebaby.sign;

import com.ui.base.DialogDismissListener;

class ShareDialogCloseListener implements DialogDismissListener {
	final SignMessageActivity	activity;

	ShareDialogCloseListener(SignMessageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onDismiss()
	{
		activity.popupDialog.dismiss();
	}
}
