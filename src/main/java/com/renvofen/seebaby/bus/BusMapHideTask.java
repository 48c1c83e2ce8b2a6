/*
 * Switches the bus map into its no-bus state: hides the refresh and centre buttons, shows the
 * empty-map text and closes the progress dialog.
 */
package com.renvofen.seebaby.bus;

import android.view.View;

import com.renvofen.seebaby.R;

class BusMapHideTask implements Runnable {
    final BusMapActivity mapActivity;

    BusMapHideTask(BusMapActivity activity) {
        this.mapActivity = activity;
    }

    @Override
    public void run() {
        mapActivity.findViewById(R.id.btn_refresh).setVisibility(View.GONE);
        mapActivity.findViewById(R.id.btn_center).setVisibility(View.GONE);
        mapActivity.showInfoText(R.string.index_bus_map_empty);
        mapActivity.progressHelper.dismiss();
    }
}
