/*
 * On completion, posts a MessageAdapterRefreshRunnable to the UI thread, so the chat adapter is
 * refreshed on the thread Android requires for view changes.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.CompletionListener;

class ChatMessageRefreshListener implements CompletionListener {
    final ChatActivity activity;

    ChatMessageRefreshListener(final ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.runOnUiThread(new MessageAdapterRefreshRunnable(this));
    }
}
