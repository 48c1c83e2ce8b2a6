/*
 * Negative-button handler for the delete confirmation dialog; it only cancels the dialog and
 * leaves the picture list untouched.
 */
package com.renvofen.seebaby.picture;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener{

	final PictureScanActivity activity;
	
	CancelClickListener(PictureScanActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
