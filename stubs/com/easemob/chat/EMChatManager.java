// Stand-in for the Easemob IM SDK (com.easemob.chat.EMChatManager): the client side of the local IM replacement.
// Login state, the logged-in user's conversations, sending (stored in the sender's conversation, handed to the
// in-process LocalIMServer, which delivers copies to the receivers), event delivery to the registered listeners
// (EventNewMessage for a message that arrives while logged in, EventOfflineMessage at login for those that arrived
// meanwhile, EventDeliveryAck when a single-chat message reached its receiver) and file download.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    public static final int ERROR_NOT_LOGGED_IN = -1001;
    public static final int ERROR_NO_RECEIVER = -1002;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "easemob-local");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final Hashtable<String, EMConversation> noConversations = new Hashtable<String, EMConversation>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        LocalIMServer.checkOwner();
        return INSTANCE;
    }

    /** A new application: nobody is logged in and no listener is registered. */
    void reset() {
        currentUser = null;
        synchronized (listeners) {
            listeners.clear();
        }
        noConversations.clear();
    }

    /** The logged-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Logs in (off the calling thread); then hands over, as one EventOfflineMessage, what arrived meanwhile. */
    public void login(final String user, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (user == null || user.length() == 0 || password == null || password.length() == 0) {
                    callback.onError(LocalIMServer.ERROR_INVALID_PASSWORD, "empty user name or password");
                    return;
                }
                int result = LocalIMServer.authenticate(user, password);
                if (result != 0) {
                    callback.onError(result, "invalid user name or password");
                    return;
                }
                currentUser = user;
                Hashtable<String, EMConversation> conversations = LocalIMServer.conversationsOf(user);
                synchronized (conversations) {
                    for (EMConversation conversation : conversations.values()) {
                        conversation.resetWindow();
                    }
                }
                callback.onSuccess();
                List<EMMessage> arrived = LocalIMServer.takeOffline(user);
                if (!arrived.isEmpty()) {
                    fire(EMNotifierEvent.Event.EventOfflineMessage, arrived);
                }
            }
        });
    }

    /**
     * unbindDeviceToken is ignored here, since no push service is involved; Easemob's logout uses
     * it to decide whether the device's push token is unbound.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * This is true exactly while a user is logged in; in Easemob it tells whether the link to the
     * IM server is up, which can drop while the user stays logged in.
     */
    public boolean isConnected() {
        return currentUser != null;
    }

    /** The logged-in user's conversations by id; lock on the table while iterating it. */
    public Hashtable<String, EMConversation> getAllConversations() {
        String user = currentUser;
        return user == null ? noConversations : LocalIMServer.conversationsOf(user);
    }

    /** The conversation with this id, or null when there is none. */
    public EMConversation getConversation(String id) {
        return getAllConversations().get(id);
    }

    /** The conversation with this id, made when there is none; opening a group conversation joins the group. */
    public EMConversation getConversationByType(String id, EMConversation.EMConversationType type) {
        String user = currentUser;
        if (user == null) {
            synchronized (noConversations) {
                EMConversation conversation = noConversations.get(id);
                if (conversation == null) {
                    conversation = new EMConversation(id, type);
                    noConversations.put(id, conversation);
                }
                return conversation;
            }
        }
        // Here, opening a group conversation makes the user a member of the group. In Easemob,
        // getting a conversation never changes group membership.
        if (type == EMConversation.EMConversationType.GroupChat) {
            LocalIMServer.join(id, user);
        }
        return LocalIMServer.conversationOf(user, id, type);
    }

    /** Looks the message up in all conversations. */
    public EMMessage getMessage(String msgId) {
        Hashtable<String, EMConversation> all = getAllConversations();
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                EMMessage message = conversation.getMessage(msgId);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Removes the conversation from the list; its messages stay stored (and come back with it) unless removeMessages is set. */
    public boolean deleteConversation(String id, boolean isGroup, boolean removeMessages) {
        String user = currentUser;
        EMConversation conversation = getAllConversations().remove(id);
        if (conversation == null) {
            return false;
        }
        if (!removeMessages && user != null) {
            conversation.markAllMessagesAsRead();
            LocalIMServer.setAside(user, conversation);
        }
        return true;
    }

    /** Drops every message of the conversation and keeps the empty conversation. */
    public boolean clearConversation(String id) {
        EMConversation conversation = getConversation(id);
        if (conversation == null) {
            return false;
        }
        conversation.clear();
        return true;
    }

    /**
     * Sends off the calling thread: the message is stored in its conversation, goes INPROGRESS, is handed to the
     * local IM server, then ends SUCCESS (onSuccess) or FAIL with getError() set (onError).
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String user = currentUser;
                if (user == null) {
                    fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                if (message.to == null || message.to.length() == 0) {
                    fail(message, callback, ERROR_NO_RECEIVER, "no receiver");
                    return;
                }
                if (message.from == null) {
                    message.from = user;
                }
                boolean group = message.chatType == EMMessage.ChatType.GroupChat;
                getConversationByType(message.to, group ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat).addMessage(message);
                int result = LocalIMServer.post(message);
                if (result != 0) {
                    fail(message, callback, result, result == LocalIMServer.ERROR_NOT_IN_GROUP
                            ? "not a member of group " + message.to : "file not found");
                    return;
                }
                message.error = 0;
                message.status = EMMessage.Status.SUCCESS;
                if (callback != null) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                }
                if (message.isDelivered) {
                    fire(EMNotifierEvent.Event.EventDeliveryAck, message);
                }
            }
        });
    }

    private static void fail(EMMessage message, EMCallBack callback, int error, String text) {
        message.error = error;
        message.status = EMMessage.Status.FAIL;
        if (callback != null) {
            callback.onError(error, text);
        }
    }

    /**
     * Fetches a message file: a file kept by the local IM server (its secret must come in the "share-secret"
     * header) or an http(s) URL, written to localPath.
     */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                File target = new File(localPath);
                try {
                    if (remoteUrl.startsWith("file:")) {
                        String secret = LocalIMServer.secretOf(remoteUrl);
                        String given = headers == null ? null : headers.get("share-secret");
                        if (secret == null) {
                            callback.onError(404, "no such file: " + remoteUrl);
                            return;
                        }
                        if (!secret.equals(given)) {
                            callback.onError(401, "wrong share-secret");
                            return;
                        }
                        LocalIMServer.copy(new File(new java.net.URI(remoteUrl)), target);
                    } else {
                        HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                if (header.getValue() != null) {
                                    connection.setRequestProperty(header.getKey(), header.getValue());
                                }
                            }
                        }
                        int code = connection.getResponseCode();
                        if (code != 200) {
                            connection.disconnect();
                            callback.onError(code, "download failed: HTTP " + code);
                            return;
                        }
                        InputStream in = connection.getInputStream();
                        try {
                            LocalIMServer.copy(in, target);
                        } finally {
                            in.close();
                            connection.disconnect();
                        }
                    }
                    callback.onProgress(100, null);
                    callback.onSuccess();
                } catch (Exception e) {
                    target.delete();
                    callback.onError(-1, String.valueOf(e));
                }
            }
        });
    }

    public void registerEventListener(EMEventListener listener) {
        registerEventListener(listener, EMNotifierEvent.Event.values());
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (listeners) {
            listeners.put(listener, Arrays.asList(events));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** A message that reached the logged-in user while logged in. */
    void deliver(EMMessage message) {
        fire(EMNotifierEvent.Event.EventNewMessage, message);
    }

    void fire(EMNotifierEvent.Event event, Object data) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (listeners) {
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : listeners.entrySet()) {
                if (entry.getValue().contains(event)) {
                    targets.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        for (EMEventListener listener : targets) {
            listener.onEvent(notifierEvent);
        }
    }
}
