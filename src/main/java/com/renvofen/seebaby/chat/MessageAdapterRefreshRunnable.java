/*
 * Tells the chat activity's message adapter that its data changed; ChatMessageRefreshListener
 * posts it to the UI thread.
 */
package com.renvofen.seebaby.chat;

class MessageAdapterRefreshRunnable implements Runnable {
    final ChatMessageRefreshListener listener;

    MessageAdapterRefreshRunnable(ChatMessageRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.adapter.notifyDataSetChanged();
    }
}
