/*
 * Handles message code 25 posted by ChatImageSelectReceiver. Based on stored preferences and a
 * clock value, it may ask the activity's group data loader for the group id the message carries.
 * Any exception is printed and dropped.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;

class ChatUiHandler extends Handler {
    final ChatActivity activity;

    ChatUiHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        try {
            if (message.what == 25) {
                // Dropping queued code-25 messages collapses a burst of posts into the one being
                // handled.
                this.activity.uiHandler.removeMessages(25);
                final String groupId = (String) message.obj;
                final String storedGroupId = KBBApplication.getInstance().getPreference("gruopid");
                final long serverTimeForChat = this.activity.preferences.getLong("server_time_for_chat");
                // When now is at or after the stored server time this gives now; when now is
                // earlier, the gap is added forward instead, e.g. a server time of 1000 with now
                // at 800 gives 1200.
                final String trueDate = DateUtil.formatTime(serverTimeForChat + Math.abs(System.currentTimeMillis() - serverTimeForChat), 12);
                final String serverTime = this.activity.preferences.getString("server_time");
                Log.d("1237", "ChatTrueDate:" + trueDate);
                int toastCount = this.activity.preferences.getIntOrDefault(this.activity.preferences.getString("myself_userid") + this.activity.preferences.getString("Schoolid") + "chat_show_toast_count", 1);
                // Loads only a group other than the stored one. Even then it loads only if the
                // per-user-and-school toast count (default 1) is nonzero or the formatted date
                // differs from the saved server_time.
                if (!groupId.equals(storedGroupId) && (toastCount != 0 || !trueDate.equals(serverTime))) {
                    this.activity.groupDataLoader.requestGroupData("", groupId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
