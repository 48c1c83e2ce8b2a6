/*
 * Runnable that calls refreshUnreadCount on the dynamics screen wherever it is run.
 */
package com.renvofen.seebaby;

class DynamicRefreshTask implements Runnable {
    final DynamicActivity activity;

    DynamicRefreshTask(DynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUnreadCount();
    }
}
