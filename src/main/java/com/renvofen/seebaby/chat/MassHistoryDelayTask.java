/*
 * Second step of a history load, run 500 ms after MassHistoryLoadTask. It ends the pull-to-refresh
 * spinner, then posts MassHistoryUpdateTask so the rows are appended in a later pass of the list
 * view's queue.
 */
package com.renvofen.seebaby.chat;

import java.util.ArrayList;

class MassHistoryDelayTask implements Runnable {

    final MassHistoryLoadTask loadTask;

    final ArrayList list;

    MassHistoryDelayTask(MassHistoryLoadTask task, ArrayList list) {
        this.loadTask = task;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            this.loadTask.activity.historyListView.onRefreshComplete();
            this.loadTask.activity.historyListView.post(new MassHistoryUpdateTask(this));
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }
}
