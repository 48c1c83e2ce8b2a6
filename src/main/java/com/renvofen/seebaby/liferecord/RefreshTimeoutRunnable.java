/*
 * Posted with a one-second delay when the user pulls up after the last page. It ends the list's
 * refresh animation and shows a no-more-data toast. Errors are printed and ignored.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class RefreshTimeoutRunnable implements Runnable {

    final LifeRecordFragment owner;

    RefreshTimeoutRunnable(LifeRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.listView.onRefreshComplete();
            ToastUtils.showToast(owner.getActivity(), R.string.noDataDispalyInPage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
