/*
 * For each non-empty key in the fragment's groupKeys, marks every message read in that group's
 * conversation and clears the group's count in CourseCache. If the adapter has rows, it then posts
 * a list refresh, and it always calls refreshInbox at the end.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.elraro.database.CourseCache;

class GroupMarkReadTask implements Runnable {

    final ConversationListFragment owner;

    GroupMarkReadTask(ConversationListFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        try {
            for (String gid : this.owner.groupKeys.keySet()) {
                if (!TextUtils.isEmpty(gid)) {
                    EMConversation conv = EMChatManager.getInstance().getConversationByType(gid, EMConversationType.GroupChat);
                    // An exception for one group leaves the loop. Later groups then stay unmarked
                    // and no refresh is posted, though refreshInbox still runs.
                    conv.markAllMessagesAsRead();
                    CourseCache.clearCount(gid);
                }
            }
            if (this.owner.adapter.getCount() > 0) {
                this.owner.listView.post(new GroupMarkReadRefreshTask(this));
            }
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        ChatMainActivity.refreshInbox();
    }
}
