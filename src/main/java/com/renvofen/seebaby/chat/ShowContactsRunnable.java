/*
 * Shows one search result on the UI thread. The stamp is checked again here because a newer search
 * may start between posting and running, and this older result must then be dropped.
 */
package com.renvofen.seebaby.chat;

import java.util.ArrayList;

class ShowContactsRunnable implements Runnable {
    final ArrayList list;
    final SearchContactsThread thread;

    ShowContactsRunnable(SearchContactsThread thread, ArrayList list) {
        this.thread = thread;
        this.list = list;
    }

    @Override
    public void run() {
        try {
            if (this.thread.activity.lastServerTime == this.thread.startTime) {
                this.thread.activity.showContacts(list);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
