/*
 * Shows the garden settings progress indicator. GardenCheckedListener posts it before it saves the
 * no-disturb setting.
 */
package com.renvofen.seebaby.chat;

class GardenSaveRunnable implements Runnable {
    final GardenCheckedListener listener;

    GardenSaveRunnable(GardenCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.uiHelper.show(this.listener.activity);
    }
}
