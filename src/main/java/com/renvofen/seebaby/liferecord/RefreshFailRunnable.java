/*
 * Ends a pull-up that found no more pages by stopping the refresh spinner and showing the no-more
 * toast; the fragment posts it with a one-second delay.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RefreshFailRunnable implements Runnable {
	final LifeRecordFragment3 fragment;
	
	RefreshFailRunnable(LifeRecordFragment3 fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			// Exceptions are only printed.
			fragment.pullListView.onRefreshComplete();
			ToastUtils.showToast(fragment.getActivity(), R.string.tx_no_more);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
