/*
 * Ends the bus list's pull-to-refresh animation and shows a loading error toast; any exception is
 * printed, not thrown.
 */
package com.renvofen.seebaby.bus;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RefreshErrorRunnable implements  Runnable{
    final BusListActivity activity;

    RefreshErrorRunnable(BusListActivity activity) {
        this.activity=  activity;
    }

    @Override
    public void run() {
        try {
            activity.listView.onRefreshComplete();
            ToastUtils.showToast(activity,R.string.loading_error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
