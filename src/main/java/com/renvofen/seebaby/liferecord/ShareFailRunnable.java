/*
 * Does the same for LifeRecordShareActivity's list, stopping its refresh spinner and showing the
 * no-more toast, with any exception printed.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class ShareFailRunnable implements Runnable {
	final LifeRecordShareActivity activity;
	
	ShareFailRunnable(LifeRecordShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.listView.onRefreshComplete();
			ToastUtils.showToast(activity, R.string.tx_no_more);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
