/*
 * When the dialog reports that it was dismissed, closes the activity's image dialog through its
 * dismiss method.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class DetailDismissCallback implements DialogDismissListener {
	final SettingCheckDetailActivity activity;
	DetailDismissCallback(SettingCheckDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onDismiss() {
		activity.imageDialog.dismiss();			
	}
}
