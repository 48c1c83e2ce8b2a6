/*
 * Maps the notification switch to the application's zq flag, true when switched on and false when
 * off. It then resets the chat helper's notifier, and any failure in either step is ignored.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.KBBApplication;
import com.ui.base.NotifyListener;

class NotifySlideListener implements NotifyListener {
    final NotifySet notifySet;

    NotifySlideListener(final NotifySet notifySet) {
        this.notifySet = notifySet;
    }

    private void updateNotifyState(final boolean zqFlag) {
        try {
            KBBApplication.getInstance().setZqFlag(zqFlag);
            KBBApplication.getHxHelper().getNotifier().reset();
        } catch (final Exception ex) {
        }
    }

    @Override
    public void onSwitchOn() {
        this.updateNotifyState(true);
    }

    @Override
    public void onSwitchOff() {
        this.updateNotifyState(false);
    }
}
