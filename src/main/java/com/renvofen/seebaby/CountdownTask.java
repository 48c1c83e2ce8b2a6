package com.renvofen.seebaby;

/**
 * One countdown tick: it lowers secondsLeft by one and passes the new value on.
 */
class CountdownTask implements Runnable {
    final RetrievePWDActivity activity;

    CountdownTask(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        --this.activity.secondsLeft;
        this.activity.startCountdown(this.activity.secondsLeft);
    }
}
