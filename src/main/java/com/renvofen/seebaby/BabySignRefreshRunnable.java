/*
 * Rebuilds the baby sign list from the month data entry for the current date string, skipping when
 * no month data is loaded.
 */
package com.renvofen.seebaby;

class BabySignRefreshRunnable implements Runnable {
    final BabySignActivity activity;

    BabySignRefreshRunnable(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void run() {
        if (activity.monthData != null) {
            activity.setupList(activity.monthData.get(activity.dateString));
        }
    }
}
