package com.renvofen.seebaby;

/**
 * Runs deletePickup for the captured id on the UI thread it is posted to.
 */
class DeletePickupRunnable implements Runnable {
    final PickUpDataCallbackImpl outer;

    final String pickupId;

    DeletePickupRunnable(PickUpDataCallbackImpl paramPickUpDataCallbackImpl, String paramString) {
        this.outer = paramPickUpDataCallbackImpl;
        this.pickupId = paramString;
    }

    public void run() {
        this.outer.activity.deletePickup(this.pickupId);
    }
}
