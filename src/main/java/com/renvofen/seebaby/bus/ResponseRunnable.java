/*
 * Handles the map's reply to either request 1205 or 1206, after the progress dialog has been
 * closed. Together with the handler's -999 message it forms a polling loop. A good 1205 reply
 * starts it after one second; each 1206 reply, good or bad, schedules the next step while the
 * screen is resumed and has a bus. Any exception, a bad coordinate for example, ends up in the
 * catch before the rescheduling, so the loop stops.
 */
package com.renvofen.seebaby.bus;

import android.text.TextUtils;

import com.elraro.entity.dto.StringPair;
import com.elraro.entity.dto.TimeoutConfig;
import com.elraro.util.ToastUtils;

/**
 * The map's replies other than the bus list, on the UI thread.
 * 1205 (the selected bus's refresh interval) selects the bus with that interval, as the bus list
 * screen does, and starts the position refresh. 1206 (the bus's last position, longitude as key,
 * latitude as value) moves the bus marker; while the screen is in front the next refresh (-999)
 * follows after the interval.
 */
class ResponseRunnable implements Runnable {
    final BusMapActivity mapActivity;
    final int requestCode;
    final String responseCode;
    final Object object;

    ResponseRunnable(BusMapActivity activity, int requestCode, String responseCode, Object object) {
        this.mapActivity = activity;
        this.requestCode = requestCode;
        this.responseCode = responseCode;
        this.object = object;
    }

    @Override
    public void run() {
        try {
            // Dismissed for every reply, including failed ones.
            mapActivity.progressHelper.dismiss();
            if (requestCode == 1205) {
                // Only "-30000" carries a parsed object; other response codes are ignored here.
                // Inside it, "10000" is the success code.
                if ("-30000".equals(responseCode)) {
                    TimeoutConfig config = (TimeoutConfig) object;
                    if ("10000".equals(config.getCode())) {
                        BusMapActivity.selectBus(mapActivity.selectedBus, config.getTimeoutMillis());
                        mapActivity.handler.sendMessageDelayed(mapActivity.handler.obtainMessage(-999), 1000);
                    } else if (!TextUtils.isEmpty(config.getMessage())) {
                        ToastUtils.showToast(mapActivity, config.getMessage());
                    }
                }
            } else if (requestCode == 1206) {
                if ("-30000".equals(responseCode)) {
                    StringPair location = (StringPair) object;
                    if ("10000".equals(location.getCode())
                            && !TextUtils.isEmpty(location.getKey()) && !TextUtils.isEmpty(location.getValue())) {
                        // updateBusMarker gets latitude first (the value), then longitude (the
                        // key).
                        mapActivity.updateBusMarker(Double.parseDouble(location.getValue()),
                                Double.parseDouble(location.getKey()));
                    }
                }
                // The interval is busType, used as milliseconds. The loop ends once the screen is
                // paused or has no bus.
                if (mapActivity.isResumed && mapActivity.hasBus) {
                    mapActivity.handler.sendMessageDelayed(mapActivity.handler.obtainMessage(-999), mapActivity.busType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
