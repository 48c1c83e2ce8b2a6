/*
 * Click listener for a record's action dialog that starts deleting the record when the delete item
 * is tapped, and closes the dialog for any tap.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class RecordActionListener implements View.OnClickListener {
	final RecordFragment fragment;
	
	final long recordKey;
	
	RecordActionListener(RecordFragment fragment, long recordKey) {
		this.fragment = fragment;
		
		this.recordKey = recordKey;
	}
	
	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.tv_delete) {
				// lastTime is a busy flag shared with likes: a delete starts only when no like or
				// delete is pending, and the 1155 reply branch in ResponseHandlerTask frees it.
				if (fragment.lastTime == RecordFragment.invalidId) {
					fragment.lastTime = recordKey;
					fragment.recordHelper.show(fragment.getActivity());
					fragment.lifeRecordRequest.deleteRecord("", recordKey);
				}
			}
			fragment.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
