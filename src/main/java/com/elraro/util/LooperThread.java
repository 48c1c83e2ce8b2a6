/*
 * Runs a looper on its own thread and installs a MessageHandler as the manager's handler, which
 * stays null until this thread has started.
 */
package com.elraro.util;

import android.os.Looper;

class LooperThread extends Thread {
    final ChatManager manager;

    LooperThread(ChatManager chatManager) {
        this.manager = chatManager;
    }

    public void run() {
        Looper.prepare();
        this.manager.handler = new MessageHandler(this);
        Looper.loop();
        // Looper.loop blocks until the looper quits, so this line is reached only afterwards.
        super.run();
    }
}
