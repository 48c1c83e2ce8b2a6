/*
 * Runnable that stops the record list's refresh indicator and shows a load-failed toast; any
 * exception is printed and ignored.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RecordReloadTask implements Runnable {
	final RecordFragment fragment;
	
	RecordReloadTask(RecordFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		try {
			fragment.recordListView.onRefreshComplete();
			ToastUtils.showToast(fragment.getActivity(), R.string.loadfailed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
