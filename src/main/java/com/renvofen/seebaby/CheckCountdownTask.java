/*
 * One countdown tick on the check screen: it lowers the shared counter by one and passes the new
 * value to updateCountdown.
 */
package com.renvofen.seebaby;

class CheckCountdownTask implements Runnable {
    final CheckActivity activity;

    CheckCountdownTask(CheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        activity.updateCountdown(activity.countdown);
    }
}
