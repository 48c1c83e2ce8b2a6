/*
 * Closes the chat when its group has been destroyed. On the UI thread it compares the event's
 * group id with the open chat. On a match it shows a toast, clears app visibility and finishes any
 * open settings screen and then the chat itself.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class GroupDestroyedRunnable implements Runnable {
    final ChatGroupRemoveListener listener;
    final String groupId;
    String message;

    GroupDestroyedRunnable(ChatGroupRemoveListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
        // The message is resolved when the runnable is built, so run() only has to show it.
        this.message = this.listener.activity.getResources().getString(R.string.group_destroyed);
    }

    @Override
    public void run() {
        // toChatUsername must be non-null here, and events for any other group are ignored.
        if (this.listener.activity.toChatUsername.equals(this.groupId)) {
            ToastUtils.showToast(this.listener.activity, this.message);
            KBBApplication.getInstance().setAppVisible(false);
            // ChatSetActivity.current is static, so the open settings screen, if there is one,
            // closes along with the chat.
            if (ChatSetActivity.current != null) {
                ChatSetActivity.current.finish();
            }
            this.listener.activity.finish();
        }
    }
}
