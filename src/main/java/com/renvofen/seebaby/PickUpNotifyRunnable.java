package com.renvofen.seebaby;

class PickUpNotifyRunnable implements Runnable {
    final PickUpDataCallbackImpl outer;

    final String value;

    PickUpNotifyRunnable(PickUpDataCallbackImpl paramPickUpDataCallbackImpl, String paramString) {
        this.outer = paramPickUpDataCallbackImpl;
        this.value = paramString;
    }

    /**
     * Shows the progress indicator, then sends the remind request. Response 1081 dismisses the
     * indicator.
     */
    public void run() {
        this.outer.activity.helper.show(this.outer.activity);
        this.outer.activity.requester.remind("", this.value);
    }
}
