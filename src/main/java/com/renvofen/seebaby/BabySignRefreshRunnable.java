package com.renvofen.seebaby;

import java.util.ArrayList;

class BabySignRefreshRunnable implements Runnable {
    final BabySignActivity activity;

    BabySignRefreshRunnable(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void run() {
        // Does nothing until month data is loaded; otherwise rebuilds the list from the entry for
        // dateString.
        if (activity.monthData != null) {
            activity.setupList((ArrayList) activity.monthData.get(activity.dateString));
        }
    }
}
