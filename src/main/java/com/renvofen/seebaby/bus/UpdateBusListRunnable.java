/*
 * Redraws the given bus list screen from its busList field; BusListActivity posts it when paging
 * ends.
 */
package com.renvofen.seebaby.bus;

class UpdateBusListRunnable implements Runnable{
    final BusListActivity activity;

    UpdateBusListRunnable(BusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBusList(activity.busList);
    }
}
