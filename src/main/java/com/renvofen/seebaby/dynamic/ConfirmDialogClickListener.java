package com.renvofen.seebaby.dynamic;

import android.view.View;

import com.renvofen.seebaby.R;

/**
 * Any click dismisses the dialog. Only the confirm button (genderMaleButton) shows progress and
 * sends the delete.
 */
class ConfirmDialogClickListener implements View.OnClickListener {
	final OtherRecordFragment owner;
	final int position;

	ConfirmDialogClickListener(OtherRecordFragment owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		try {
			if (v.getId() == R.id.genderMaleButton) {
				// DynamicListResponseTask dismisses progressHelper when it handles code 1098.
				owner.progressHelper.show(owner.getActivity());
				owner.requester.deleteMessage("", position);
			}
			owner.deleteDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
