/*
 * Stops the history list's refresh indicator and shows the no_more_item toast. Any exception, such
 * as a missing view, is logged.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class MassHistoryRefreshTask implements Runnable {

    final MassHistoryActivity activity;

    MassHistoryRefreshTask(MassHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            this.activity.historyListView.onRefreshComplete();
            ToastUtils.showToast(this.activity, R.string.no_more_item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
