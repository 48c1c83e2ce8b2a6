/*
 * Runnable that stops RecordListFragment's pull list refresh indicator and shows a load-failed
 * toast; any exception is printed and ignored.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class ReloadTask implements Runnable {
	final RecordListFragment owner;
	
	ReloadTask(RecordListFragment owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		try {
			owner.pullListView.onRefreshComplete();
			ToastUtils.showToast(owner.getActivity(), R.string.loadfailed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
