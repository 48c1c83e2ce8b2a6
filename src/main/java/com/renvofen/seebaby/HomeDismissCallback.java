/*
 * Closes the home screen's popup dialog when DialogDismissListener.onDismiss is called.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class HomeDismissCallback implements DialogDismissListener {

	final HomeActivity activity;

	HomeDismissCallback( HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public void onDismiss() {
		 activity.popupDialog.dismiss();
	}
}
