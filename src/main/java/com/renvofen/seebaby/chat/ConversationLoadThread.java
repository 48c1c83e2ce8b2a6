/*
 * Builds the conversation list off the UI thread. It takes each SDK conversation that has messages
 * and whose user name is a key in the fragment's groupKeys. It pairs each with its last message
 * time and passes the pairs to SortUtils.sortConversations. Each is then wrapped in a
 * ConversationItem, and all items share one ConversationLoadListener. Ids the listener gathered
 * are sent in a single comma-joined startChatListTask call. The finished list goes to the
 * fragment's handler as code 0, which ChatListHandler uses to fill the adapter.
 */
package com.renvofen.seebaby.chat;

import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.elraro.entity.ConversationItem;
import com.elraro.util.KBBApplication;
import com.elraro.util.SortUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

class ConversationLoadThread extends Thread {

    final ConversationListFragment fragment;

    /**
     * Set by the listener so that startClassListTask starts at most once for this thread.
     */
    boolean loaded = false;

    /**
     * Comma-joined ids from the listener; it stays null when none are reported, and then no
     * chat-list task is started.
     */
    StringBuffer idBuffer = null;

    ConversationLoadThread(ConversationListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Hashtable<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
            Log.d("444", "会话列表 筛选前 size:" + all.size());
            List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
            // Hashtable's own methods lock this same monitor, so holding it stops those calls from
            // changing the table while its values are iterated.
            synchronized (all) {
                for (EMConversation conversation : all.values()) {
                    if (conversation.getAllMessages().size() != 0) {
                        try {
                            if(this.fragment.groupKeys.containsKey(conversation.getUserName())){
                                sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            try {
                SortUtils.sortConversations(sortList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            ConversationLoadListener listener = new ConversationLoadListener(this);
            String parentID = KBBApplication.getInstance().getPreference("gruopid");
            ArrayList<ConversationItem> conversations = new ArrayList<ConversationItem>();
            for (Pair<Long, EMConversation> pair : sortList) {
                conversations.add(new ConversationItem(pair.second, parentID, listener));
            }
            Log.d("444", "会话列表 筛选后 size:" + conversations.size());
            // Checked after every item is built, so all ids reported up to this point go out in
            // one request.
            if (this.idBuffer != null) {
                this.fragment.dataManager.startChatListTask("", this.idBuffer.toString());
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = conversations;
            this.fragment.handler.sendMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.run();
    }
}
