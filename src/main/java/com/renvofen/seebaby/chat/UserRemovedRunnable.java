/*
 * Closes the chat when the user has been removed from its group. On the UI thread it compares the
 * event's group id with the open chat. On a match it clears app visibility, shows a toast and
 * finishes any open settings screen and then the chat.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class UserRemovedRunnable implements Runnable {
    final ChatGroupRemoveListener listener;
    final String groupId;
    String message;

    UserRemovedRunnable(ChatGroupRemoveListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
        // The message is resolved when the runnable is built, so run() only has to show it.
        this.message = this.listener.activity.getResources().getString(R.string.be_removed);
    }

    @Override
    public void run() {
        // toChatUsername must be non-null here, and removals from any other group are ignored.
        if (this.listener.activity.toChatUsername.equals(this.groupId)) {
            KBBApplication.getInstance().setAppVisible(false);
            ToastUtils.showToast(this.listener.activity, this.message);
            // ChatSetActivity.current is static, so an open settings screen closes together with
            // the chat.
            if (ChatSetActivity.current != null) {
                ChatSetActivity.current.finish();
            }
            this.listener.activity.finish();
        }
    }
}
