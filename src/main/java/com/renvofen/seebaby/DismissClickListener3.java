/*
 * Closes the dialog passed to its constructor whenever its view is clicked.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
	final SchoolAboutActivity activity;
	final Dialog dialog;
	DismissClickListener3(SchoolAboutActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
