/*
 * Runnable that LifeRecordFragment2 posts after the last page: it ends the list's refresh
 * indicator and shows the done-label toast. Any exception is printed.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class StopRefreshTask implements Runnable {
    final LifeRecordFragment2 fragment;

    StopRefreshTask(LifeRecordFragment2 fragment) {
        this.fragment = fragment;
    }

    public void run() {
        try {
            fragment.listView.onRefreshComplete();
            ToastUtils.showToast(fragment.getActivity(),
                    R.string.pull_to_refresh_done_label);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
