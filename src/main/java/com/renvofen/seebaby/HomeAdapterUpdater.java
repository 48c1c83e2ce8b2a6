/*
 * Runnable that passes its stored key and index to the activity's grid adapter through
 * updateStatus. If that adapter is null when it runs, it logs instead.
 */
package com.renvofen.seebaby;

import android.util.Log;

class HomeAdapterUpdater implements Runnable {
    final HomeActivity activity;
    final String itemKey;
    final int itemIndex;

    HomeAdapterUpdater(HomeActivity activity, String itemKey, int itemIndex) {
        this.activity = activity;
        this.itemKey = itemKey;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        if (activity.gridAdapter != null) {
            activity.gridAdapter.updateStatus(itemKey, itemIndex);
        } else {
            Log.d("home_activity", "update adapter=null");
        }
    }
}
