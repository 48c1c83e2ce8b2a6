/*
 * Posted to the UI thread by PickUpDataCallbackImpl, it shows the busy helper and sends a remind
 * request for the pickup id through the activity's requester.
 */
package com.renvofen.seebaby;

class PickUpNotifyRunnable implements Runnable {
    final PickUpDataCallbackImpl outer;

    final String pickupId;

    PickUpNotifyRunnable(PickUpDataCallbackImpl outer, String pickupId) {
        this.outer = outer;
        this.pickupId = pickupId;
    }

    public void run() {
        this.outer.activity.helper.show(this.outer.activity);
        this.outer.activity.requester.remind("", this.pickupId);
    }
}
