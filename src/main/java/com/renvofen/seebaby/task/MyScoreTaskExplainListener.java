/*
 * Entry-click callback bound to a MyScoreTaskExplainActivity; onEntryClick receives an entry's
 * type, id and name and does nothing with them.
 */
package com.renvofen.seebaby.task;

import com.ui.adapter.EntryClickCallback;

class MyScoreTaskExplainListener implements EntryClickCallback {

    final MyScoreTaskExplainActivity activity;

    MyScoreTaskExplainListener(MyScoreTaskExplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEntryClick(String entryType, String entryId, String entryName) {

    }
}
