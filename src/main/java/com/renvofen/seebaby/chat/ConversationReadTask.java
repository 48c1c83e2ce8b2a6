/*
 * Calls ChatManager.clearConversation2 for each non-empty key in the fragment's groupKeys. If the
 * list has any rows, it then posts a refresh onto the list view, then syncs CourseCache. A null
 * adapter throws into the catch, which skips both the refresh and the sync. refreshInbox runs in
 * every case.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.elraro.database.CourseCache;
import com.elraro.util.ChatManager;

class ConversationReadTask implements Runnable {
    
    final ConversationListFragment owner;
    
    ConversationReadTask(ConversationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            for (String gid : this.owner.groupKeys.keySet()) {
                if (!TextUtils.isEmpty(gid)) {
                    ChatManager.getInstance().clearConversation2(gid);
                }
            }
            if (this.owner.adapter.getCount() > 0) {
                this.owner.listView.post(new ConversationReadRefreshTask(this));
            }
            CourseCache.refreshSync();
        } catch (Exception ev) {
            ev.printStackTrace();
        }
        ChatMainActivity.refreshInbox();
    }
}
