/*
 * Closes the fragment's shared dialog when the image view in the picture dialog reports a dismiss.
 */
package com.renvofen.seebaby.liferecord;

class PictureDialogDismissListener implements com.ui.base.DialogDismissListener {
	final LifeRecordFragment3 fragment;
	
	PictureDialogDismissListener(LifeRecordFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss() {
		fragment.dialog.dismiss();
		
	}
}
