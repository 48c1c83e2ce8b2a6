/*
 * Posted by AMapSelectActivity after 500 ms once all pages are loaded, this ends the list's
 * refresh and shows a no-more-data toast.
 */
package com.renvofen.seebaby.map;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class NoMoreDataTask implements Runnable {

	final AMapSelectActivity activity;
	
	NoMoreDataTask(AMapSelectActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void run() {
		activity.poiListView.onRefreshComplete();
	   	ToastUtils.showToast(activity, R.string.kbb_no_more_data);
	  }
}
