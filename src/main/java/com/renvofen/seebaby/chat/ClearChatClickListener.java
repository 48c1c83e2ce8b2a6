/*
 * Clears the chat history of the group named by the targetId extra. The dialog closes first, a
 * progress indicator wraps the clear, and a conversation-list refresh is scheduled afterwards.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.elraro.util.ChatManager;

class ClearChatClickListener implements View.OnClickListener {
    final ChatSetActivity activity;

    ClearChatClickListener(ChatSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        this.activity.uiHelper.show(this.activity);
        // getExtras() is dereferenced directly, so the activity must have been started with
        // extras.
        String targetId = this.activity.getIntent().getExtras().getString("targetId");
        ChatManager.getInstance().clearConversation2(targetId);
        this.activity.uiHelper.dismiss();
        ConversationListFragment.scheduleRefresh();
    }
}
