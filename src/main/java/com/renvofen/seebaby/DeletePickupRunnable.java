/*
 * Carries a pickup id to the UI thread, where run calls PickUpActivity.deletePickup through the
 * PickUpDataCallbackImpl that posted it.
 */
package com.renvofen.seebaby;

class DeletePickupRunnable implements Runnable {
    final PickUpDataCallbackImpl outer;

    final String pickupId;

    DeletePickupRunnable(PickUpDataCallbackImpl outer, String pickupId) {
        this.outer = outer;
        this.pickupId = pickupId;
    }

    public void run() {
        this.outer.activity.deletePickup(this.pickupId);
    }
}
