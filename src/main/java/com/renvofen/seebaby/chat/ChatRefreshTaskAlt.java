/*
 * Does the same as ChatRefreshTask: refreshes ChatActivity's adapter, with no null check and no
 * exception handling.
 */
package com.renvofen.seebaby.chat;

class ChatRefreshTaskAlt implements Runnable {
    
    final ChatActivity activity;
    
    ChatRefreshTaskAlt(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.adapter.refresh();
    }
}
