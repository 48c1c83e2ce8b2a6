/*
 * Shows the settings progress indicator. ChatSetCheckedListener posts it before it calls
 * setGroupNoDisturb.
 */
package com.renvofen.seebaby.chat;

class SaveSettingRunnable implements Runnable {
    final ChatSetCheckedListener listener;

    SaveSettingRunnable(ChatSetCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.uiHelper.show(this.listener.activity);
    }
}
