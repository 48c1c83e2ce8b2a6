// Stand-in for the Easemob IM SDK (com.easemob.chat.EMConversation): one chat (a user or a group) of the local IM
// replacement. It keeps the whole stored history, a window of loaded messages (the newest ones, extended
// backwards by loadMore*FromDB) and the unread counter.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    /** How many of the newest messages a conversation shows before any history is loaded. */
    static final int INITIAL_WINDOW = 20;

    private final String username;
    private final EMConversationType type;
    private final List<EMMessage> history = new ArrayList<EMMessage>();
    private final List<EMMessage> messages = Collections.synchronizedList(new ArrayList<EMMessage>());
    private int unreadMsgCount;

    EMConversation(String username, EMConversationType type) {
        this.username = username;
        this.type = type;
    }

    public String getUserName() {
        return username;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /** Stores the message (once per message id) and counts it as unread when it is a received, unread one. */
    public synchronized void addMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        for (EMMessage each : history) {
            if (each == message || (each.msgId != null && each.msgId.equals(message.msgId))) {
                return;
            }
        }
        history.add(message);
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE && message.unread) {
            unreadMsgCount++;
        }
    }

    /** The loaded messages, oldest first; the list is the conversation's own. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }

    public synchronized int getAllMsgCount() {
        return history.size();
    }

    public int getMsgCount() {
        return messages.size();
    }

    public synchronized EMMessage getLastMessage() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    public synchronized EMMessage getMessage(String msgId) {
        for (EMMessage each : history) {
            if (each.msgId != null && each.msgId.equals(msgId)) {
                return each;
            }
        }
        return null;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage found = getMessage(msgId);
        if (found == null) {
            return;
        }
        history.remove(found);
        messages.remove(found);
        if (found.direct == EMMessage.Direct.RECEIVE && found.unread && unreadMsgCount > 0) {
            unreadMsgCount--;
        }
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage each : history) {
            each.unread = false;
        }
        unreadMsgCount = 0;
    }

    /** Loads up to {@code pageSize} stored messages older than {@code startMsgId} in front of the loaded ones. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        // This stub pages through the history it keeps in memory, while the SDK reads these older
        // messages from its database on the device.
        int end = history.size();
        for (int i = 0; i < history.size(); i++) {
            if (history.get(i).msgId != null && history.get(i).msgId.equals(startMsgId)) {
                end = i;
                break;
            }
        }
        if (end == history.size() && !messages.isEmpty()) {
            // unknown start id: page on from the oldest loaded message
            end = history.indexOf(messages.get(0));
        }
        int start = Math.max(0, end - pageSize);
        List<EMMessage> page = new ArrayList<EMMessage>(history.subList(start, Math.max(start, end)));
        page.removeAll(messages);
        messages.addAll(0, page);
        return page;
    }

    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMoreMsgFromDB(startMsgId, pageSize);
    }

    /** Drops every message, stored and loaded. */
    synchronized void clear() {
        history.clear();
        messages.clear();
        unreadMsgCount = 0;
    }

    /** Shows only the newest messages again, as when the conversation is first opened after a login. */
    synchronized void resetWindow() {
        messages.clear();
        messages.addAll(history.subList(Math.max(0, history.size() - INITIAL_WINDOW), history.size()));
    }
}
