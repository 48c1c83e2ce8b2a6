/*
 * Handles the delete confirmation buttons: OK shows progress and sends the delete request, and
 * either button then dismisses the dialog.
 */
package com.renvofen.seebaby.dynamic;

import android.view.View;

import com.renvofen.seebaby.R;

class DeleteDialogClickListener implements View.OnClickListener {
	
	final DynamicFragment fragment;
	/**
	 * Holds the message id from showDeleteDialog, sent as is to deleteMessage.
	 */
	final int type;
	
	DeleteDialogClickListener(DynamicFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.dialogOk) {
				fragment.progressHelper.show(fragment.getActivity());
				fragment.requester.deleteMessage("", type);
 			}
 			fragment.deleteDialog.dismiss();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
 	}
}
