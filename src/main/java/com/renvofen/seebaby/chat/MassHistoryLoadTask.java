/*
 * Queries up to 30 saved send statuses from PlaceholderCache and hands them to
 * MassHistoryDelayTask after 500 ms. A null result or fewer than 30 rows sets dataLoaded; for
 * example, 12 rows mark the history as fully loaded.
 */
package com.renvofen.seebaby.chat;

import com.elraro.database.PlaceholderCache;
import com.elraro.entity.SendStatus;

import java.util.ArrayList;

class MassHistoryLoadTask implements Runnable {

    final MassHistoryActivity activity;

    MassHistoryLoadTask(MassHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final ArrayList<SendStatus> list = PlaceholderCache.queryStatuses(false, 30);
            if (list == null || list.size() < 30) {
                this.activity.dataLoaded = true;
            }
            this.activity.historyListView.postDelayed(new MassHistoryDelayTask(this, list), 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
