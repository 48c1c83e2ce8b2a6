/*
 * Ends the pull-to-refresh animation of the given bus list screen without showing any message.
 */
package com.renvofen.seebaby.bus;

class StopRefreshRunnable implements Runnable{
    final BusListActivity activity;

    StopRefreshRunnable(BusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
    }
}
