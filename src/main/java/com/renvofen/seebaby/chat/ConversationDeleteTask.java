/*
 * Deletes each listed conversation that has a user name through the chat SDK, then clears the list
 * and marks the deleted names read in CourseCache. It runs off the UI thread and posts
 * ConversationListClearTask through listView, so the adapter's collection is emptied on the view's
 * thread. If reading the collection fails, it sends handler code 4 with a string resource, which
 * shows a toast and starts a refresh. ChatMainActivity.refreshInbox runs at the end in every case.
 */
package com.renvofen.seebaby.chat;

import android.os.Message;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.elraro.database.CourseCache;
import com.elraro.entity.ConversationItem;

import java.util.ArrayList;
import java.util.Collection;
import com.renvofen.seebaby.R;

class ConversationDeleteTask implements Runnable {
    
    final ConversationListFragment owner;
    
    ConversationDeleteTask(ConversationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            if (this.owner.adapter != null) {
                // Only an exception from fetching or walking the collection clears this flag. A
                // failing deleteConversation for one item is logged inside the loop and does not
                // clear it.
                boolean succeeded = true;
                final ArrayList<String> deleted = new ArrayList<String>();
                try {
                    final Collection<ConversationItem> conversations = this.owner.adapter.getConversations();
                    for (final ConversationItem conv : conversations) {
                        try {
                            // A name is added to deleted before the SDK call, so a name whose
                            // deletion throws is still passed to markRead.
                            if (!TextUtils.isEmpty(conv.getUserName())) {
                                deleted.add(conv.getUserName());
                                EMChatManager.getInstance().deleteConversation(conv.getUserName(), true, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ee) {
                    succeeded = false;
                    if (this.owner.handler != null) {
                        final Message msgDone = this.owner.handler.obtainMessage(4);
                        msgDone.arg1 = R.string.chat_conversation_deleted;
                        this.owner.handler.sendMessage(msgDone);
                    }
                    ee.printStackTrace();
                }
                if (succeeded) {
                    this.owner.listView.post(new ConversationListClearTask(this));
                }
                CourseCache.markRead(deleted);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ChatMainActivity.refreshInbox();
    }
}
