/*
 * Reacts to the image-selection-complete broadcast. It refreshes the chat adapter's last selection
 * and, when the intent carries a group id, posts message code 25 with that id to the activity's ui
 * handler, where ChatUiHandler decides whether to load that group's data.
 */
package com.renvofen.seebaby.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

class ChatImageSelectReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatImageSelectReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            if ("renvofen.chatimg.select.complete".equals(intent.getAction())) {
                this.activity.adapter.refreshSelectLast();
                final String groupId = intent.getStringExtra("groupId");
                // A missing or empty group id skips the handler post, but the adapter refresh
                // above has already happened.
                if (!TextUtils.isEmpty(groupId)) {
                    final Message message = new Message();
                    message.what = 25;
                    message.obj = groupId;
                    this.activity.uiHandler.sendMessage(message);
                }
            }
        } catch (Exception ex) {
        }
    }
}
