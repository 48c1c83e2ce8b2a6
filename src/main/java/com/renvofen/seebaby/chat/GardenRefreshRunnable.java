/*
 * Hides the garden settings progress indicator. GardenCheckedListener posts it after the
 * no-disturb setting has been saved.
 */
package com.renvofen.seebaby.chat;

class GardenRefreshRunnable implements Runnable {
    final GardenCheckedListener listener;

    GardenRefreshRunnable(GardenCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.uiHelper.dismiss();
    }
}
