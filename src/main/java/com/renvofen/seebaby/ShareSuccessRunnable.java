/*
 * Shows a fixed share-succeeded toast and then closes the share popup, passing true to
 * dismissSharePopup.
 */
package com.renvofen.seebaby;

import com.elraro.util.ToastUtils;

class ShareSuccessRunnable implements Runnable {
	final SchoolAboutActivity activity;
	ShareSuccessRunnable(SchoolAboutActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		ToastUtils.showToast(activity, "分享成功");
		activity.dismissSharePopup(true);
	}
}
