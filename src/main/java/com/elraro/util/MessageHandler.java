/*
 * Turns messages handled on the manager's looper thread into ChatManager calls. Code -1001 logs
 * out with false, -1000 logs out with true, and -999 checks the login with the pending
 * credentials. Other codes are ignored, and exceptions are printed so the loop keeps running.
 */
package com.elraro.util;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final LooperThread thread;

    MessageHandler(LooperThread looperThread) {
        this.thread = looperThread;
    }

    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case -1001:
                    this.thread.manager.logoutChat(false);
                    return;
                case -1000:
                    this.thread.manager.logoutChat(true);
                    return;
                case -999:
                    // The pending credentials are read when the message is handled, not when it
                    // was sent.
                    this.thread.manager.checkLogin(this.thread.manager.pendingUser, this.thread.manager.pendingPassword);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
