/*
 * Ends the fragment's pull-to-refresh animation and shows the no-more-data toast; an exception,
 * such as from a detached fragment, is only logged.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class StopRefreshRunnable implements Runnable {
	final OtherRecordFragment owner;

	StopRefreshRunnable(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			this.owner.refreshListView.onRefreshComplete();
			ToastUtils.showToast(this.owner.getActivity(), R.string.toast_nomore);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
