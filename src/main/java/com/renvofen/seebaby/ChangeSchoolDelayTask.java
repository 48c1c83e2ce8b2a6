/*
 * Runs after ChangeSchoolReceiver's delay and closes the change-school screen, reaching the
 * activity through the receiver and marking the app not visible first.
 */
package com.renvofen.seebaby;

import com.elraro.util.KBBApplication;

class ChangeSchoolDelayTask implements Runnable {
    final ChangeSchoolReceiver receiver;

    ChangeSchoolDelayTask(ChangeSchoolReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        KBBApplication.getInstance().setAppVisible(false);
        receiver.activity.finish();
    }
}
