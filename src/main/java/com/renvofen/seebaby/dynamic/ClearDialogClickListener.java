/*
 * Serves both buttons of the clear-confirm dialog. OK shows the loading dialog and sends
 * requestClear for the current class through the fragment's requester, whose replies go to the
 * fragment's onResponse. Either button then dismisses the dialog.
 */
package com.renvofen.seebaby.dynamic;

import android.view.View;

import com.renvofen.seebaby.R;

class ClearDialogClickListener implements View.OnClickListener {
	final DynamicListFragment fragment;
	
	ClearDialogClickListener(DynamicListFragment parent) {
		this.fragment = parent;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ok) {
			this.fragment.progressHelper.show(this.fragment.getActivity());
			this.fragment.requester.requestClear("", 
				this.fragment.currentClass.resolveCategory(), this.fragment.currentClass.getCategory());
		}
		this.fragment.tipDialog.dismiss();
	}
}
