/*
 * Handles the bus list request's reply: it closes the progress dialog, and on result code -30000
 * reads a TimeoutConfig to either select the chosen bus on the map and close the list, or show the
 * server's message.
 */
package com.renvofen.seebaby.bus;

import android.text.TextUtils;

import com.elraro.entity.dto.TimeoutConfig;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;

class BusListResponseTask implements Runnable {
    final BusListActivity activity;
    final String resultCode;
    final Object response;

    BusListResponseTask(BusListActivity activity, String resultCode, Object response) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        // Dismissed first so the progress dialog closes on every result code, including those that
        // skip the rest.
        activity.progressHelper.dismiss();
        if ("-30000".equals(resultCode)) {
            TimeoutConfig config = (TimeoutConfig) response;
            // Code 10000 passes the chosen bus and its timeout to BusMapActivity, marks the app
            // not visible and finishes; any other code only shows a toast when a message is
            // present.
            if ("10000".equals(config.getCode())) {
                BusMapActivity.selectBus(activity.selectedBus, config.getTimeoutMillis());
                KBBApplication.getInstance().setAppVisible(false);
                activity.finish();
            } else if (!TextUtils.isEmpty(config.getMessage())) {
                ToastUtils.showToast(activity, config.getMessage());
            }
        }
    }
}
