package com.renvofen.seebaby;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final int position;
	final DynamicDetailActivity activity;

	PositionClickListener(DynamicDetailActivity activity, int i) {
		this.activity = activity;
		position = i;
	}

	public void onClick(View v) {
		try {
			// Only the dialog's okBtn starts a deletion with loading. Other ids only close the
			// dialog, and an exception skips the dismiss.
			switch (v.getId()) {
			case R.id.okBtn:
				activity.loadingDialog.show(activity);
				activity.apiClient.deleteMessage("", position);
				break;
			}
			activity.moreDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
