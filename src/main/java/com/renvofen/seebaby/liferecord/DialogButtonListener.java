/*
 * Handles both buttons of the delete-confirm dialog. Confirm shows progress and asks recordApi to
 * delete the ids the record adapter reports, and either button closes the dialog.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class DialogButtonListener implements View.OnClickListener {
	
	final LifeRecordFragment3 fragment;
	
	DialogButtonListener(LifeRecordFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_confirm){
			fragment.progressHelper.show(fragment.getActivity());
			fragment.recordApi.deleteRecords("", fragment.recordListAdapter.getIdsString(), 1);
		}
		fragment.dialog.dismiss();
	}
	
}
