package com.renvofen.seebaby;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final int msgId;
	final DynamicDetailActivity activity;

	PositionClickListener(DynamicDetailActivity activity, int msgId) {
		this.activity = activity;
		this.msgId = msgId;
	}

	public void onClick(View v) {
		try {
			// Only the dialog's okBtn starts a deletion with loading. Other ids only close the
			// dialog, and an exception skips the dismiss.
			switch (v.getId()) {
			case R.id.okBtn:
				activity.loadingDialog.show(activity);
				activity.apiClient.deleteMessage("", msgId);
				break;
			}
			activity.moreDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
