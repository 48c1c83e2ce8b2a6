/*
 * Drives refreshes for the bus map: a message whose what is -999 asks the activity's request
 * object to reload the selected bus's location.
 */
package com.renvofen.seebaby.bus;

import android.os.Handler;
import android.os.Message;

class BusMapMessageHandler extends Handler {
    final BusMapActivity mapActivity;

    BusMapMessageHandler(BusMapActivity activity) {
        this.mapActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // -999 triggers a refresh of the selected bus
            if (msg.what == -999) {
                // Pending -999 messages are dropped first so queued duplicates collapse into one
                // refresh.
                mapActivity.handler.removeMessages(-999);
                // Skips the request when the map activity is gone, no bus is selected or hasBus is
                // false.
                if (BusMapActivity.instance != null && mapActivity.selectedBus != null && mapActivity.hasBus) {
                    mapActivity.request.refreshBusLocation("", mapActivity.selectedBus.getLevel());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
