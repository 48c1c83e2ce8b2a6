/*
 * Click listener for the confirm dialog of an interaction delete: the dialog closes on any tap,
 * and confirm starts deleteInteraction with the captured main and sub type.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class RecordTypeDialogListener implements View.OnClickListener {
	final RecordFragment fragment;
	
	final int mainType;
	final int subType;
	
	RecordTypeDialogListener(RecordFragment fragment, int mainType, int subType) {
		this.fragment = fragment;
		this.mainType = mainType;
		this.subType = subType;
	}

	@Override
	public void onClick(View v) {
		try {
			fragment.dialog.dismiss();
			if (v.getId() == R.id.tv_confirm) {
				// Runs only while lastRecordId is free; isLatestMode false makes the 1154 reply
				// branch call removeComment with these two values.
				if (fragment.lastRecordId == RecordFragment.invalidId) {
					fragment.lastRecordId = mainType;
					fragment.recordHelper.show(fragment.getActivity());
					fragment.oldestRecordId = subType;
					fragment.isLatestMode = false;
					fragment.lifeRecordRequest.deleteInteraction("", mainType, subType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
