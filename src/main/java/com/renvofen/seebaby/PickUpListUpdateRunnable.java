/*
 * Hands the list loaded by LoadPickupListRunnable, which posts this with runOnUiThread, to
 * PickUpChooseActivity.populateChooseList.
 */
package com.renvofen.seebaby;

import java.util.ArrayList;

class PickUpListUpdateRunnable implements Runnable {
    final LoadPickupListRunnable outer;

    final ArrayList list;

    PickUpListUpdateRunnable(LoadPickupListRunnable outer, ArrayList list) {
        this.outer = outer;
        this.list = list;
    }

    public void run() {
        this.outer.activity.populateChooseList(this.list);
    }
}
