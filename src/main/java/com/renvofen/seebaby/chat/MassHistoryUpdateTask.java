/*
 * Appends the statuses held by the delay task to the history adapter. This list is null when the
 * PlaceholderCache query returned null.
 */
package com.renvofen.seebaby.chat;

class MassHistoryUpdateTask implements Runnable {

    final MassHistoryDelayTask task;

    MassHistoryUpdateTask(MassHistoryDelayTask task) {
        this.task = task;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        this.task.loadTask.activity.historyAdapter.addMessages(this.task.list);
    }
}
