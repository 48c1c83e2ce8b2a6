/*
 * Asks the chat list adapter to refresh and select its last item. It touches views, so it must run
 * on the UI thread.
 */
package com.renvofen.seebaby.chat;

class RefreshSelectRunnable implements Runnable {
    final ChatActivity activity;

    RefreshSelectRunnable(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.refreshSelectLast();
    }
}
