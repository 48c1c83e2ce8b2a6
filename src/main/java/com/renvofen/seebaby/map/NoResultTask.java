/*
 * Posted by AMapSelectActivity after 500 ms when no search has returned yet, this ends the list's
 * refresh and shows a no-result toast.
 */
package com.renvofen.seebaby.map;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class NoResultTask implements Runnable {

	final AMapSelectActivity activity;
	NoResultTask(AMapSelectActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.poiListView.onRefreshComplete();
		ToastUtils.showToast(activity, R.string.kbb_no_result);
	 }
}
