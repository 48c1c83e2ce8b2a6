/*
 * Applies one ReadDeailActivity API response on the UI thread. Request 1101 stops the pull
 * indicator and binds the contact only when the status is "-30000" and the category is "10000".
 * Otherwise it toasts the subtitle. Request 1135 dismisses the loader. On a full success it
 * disables the button tagged pendingTag for 24 hours and shows the tip dialog.
 */
package com.renvofen.seebaby.count;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ContactInfo;
import com.renvofen.seebaby.R;

class ReadDetailResponseTask implements Runnable {

	final ReadDeailActivity activity;

	/**
	 * Holds the request number that onResponse receives as equest.
	 */
	final int code;

	/**
	 * Holds the status string that onResponse receives as code.
	 */
	final String message;

	final Object data;

	ReadDetailResponseTask(ReadDeailActivity activity, int code, String message, Object data) {
		this.activity = activity;
		this.code = code;
		this.message = message;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			if (this.code == 1101) {
				// Stopped for every 1101 response, including failures, so the refresh header never
				// stays open.
				activity.refreshView.onRefreshComplete();
				if ("-30000".equals(this.message)) {
					// A payload that is not a ContactInfo throws here, and the catch below prints
					// it.
					ContactInfo contact = (ContactInfo) this.data;

					if ("10000".equals(contact.getCategory())) {
						activity.bindDetail(contact);
					} else {
						// An empty or null subtitle means nothing is shown.
						if (!TextUtils.isEmpty(contact.getSubtitle())) {
							Toast.makeText(activity, contact.getSubtitle(),
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			} else if (this.code == 1135) {
				activity.loader.dismiss();
				if ("-30000".equals(this.message)) {
					BaseEntity entity = (BaseEntity) this.data;
					if ("10000".equals(entity.getCategory())) {
						View view = activity.findViewById(
								R.id.readdetail_ln_container).findViewWithTag(
								activity.pendingTag);
						if (view != null) {
							view.setEnabled(false);
							Message msg = new Message();
							msg.what = 667;
							msg.obj = activity.pendingTag;
							// Schedules re-enable after the full 24 hours (86,400,000 ms), counted
							// from this response.
							activity.handler.sendMessageDelayed(msg, 1 * 24 * 3600 * 1000);
						}
						activity.showTipDialog();
						activity.pendingTag = "";
					} else {
						if (!TextUtils.isEmpty(entity.getSubtitle())) {
							Toast.makeText(activity, entity.getSubtitle(),
									Toast.LENGTH_SHORT).show();
						}
					}

				}
				// Reset after every 1135 response, whether it succeeded or failed.
				activity.pendingTag = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
