/*
 * Relays group events to the chat screen. Each callback wraps only the group id in a runnable and
 * posts it to the activity's UI thread. The runnable closes the chat if that group is the one on
 * screen.
 */
package com.renvofen.seebaby.chat;

import com.easemob.applib.model.GroupRemoveListener;

class ChatGroupRemoveListener extends GroupRemoveListener {
    final ChatActivity activity;

    ChatGroupRemoveListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(String groupId, String groupName) {
        this.activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
    }

    @Override
    public void onGroupDestroy(String groupId, String groupName) {
        this.activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
    }
}
