/*
 * Runnable that tells ChatActivity's adapter to refresh; the adapter must be non-null when it
 * runs.
 */
package com.renvofen.seebaby.chat;

class ChatRefreshTask implements Runnable {
    
    final ChatActivity activity;
    
    ChatRefreshTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.refresh();
    }
}
