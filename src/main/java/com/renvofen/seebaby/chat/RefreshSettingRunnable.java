/*
 * Hides the settings progress indicator. ChatSetCheckedListener posts it after the no-disturb
 * setting has been saved.
 */
package com.renvofen.seebaby.chat;

class RefreshSettingRunnable implements Runnable {
    final ChatSetCheckedListener listener;

    RefreshSettingRunnable(ChatSetCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.uiHelper.dismiss();
    }
}
