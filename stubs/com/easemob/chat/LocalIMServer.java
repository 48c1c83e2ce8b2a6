// Stand-in for the Easemob IM server, kept in this process (part of the local replacement of the Easemob IM SDK).
// It keeps the accounts (the password set at the first login), every account's conversations, the groups and
// their members, the messages waiting for an account that is not logged in, and the copies of the files sent in
// messages (served back to EMChatManager.downloadFile through their file:// remote URLs and secrets).
// All of it lives as long as the running application: a new application object (a new app process, or a new
// test) starts with an empty server and no one logged in.
package com.easemob.chat;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalIMServer {
    /** The error a send gets when the group no longer exists or the sender is no member of it. */
    public static final int ERROR_NOT_IN_GROUP = -2000;
    public static final int ERROR_INVALID_PASSWORD = -1005;
    public static final int ERROR_FILE_NOT_FOUND = -1003;

    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
    private static final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();
    private static final Map<String, EMGroup> groups = new HashMap<String, EMGroup>();
    private static final Map<String, String> fileSecrets = new HashMap<String, String>();
    private static final Map<String, EMConversation> aside = new HashMap<String, EMConversation>();
    private static final java.util.Set<String> destroyed = new java.util.HashSet<String>();
    private static final java.util.Set<String> removed = new java.util.HashSet<String>();

    private static Object owner;

    private LocalIMServer() {
    }

    /** Empties the server, the client's login and the listeners when the running application changed. */
    static void checkOwner() {
        Object running = EMChat.runningApplication();
        synchronized (LocalIMServer.class) {
            if (running == null || running == owner) {
                return;
            }
            boolean first = owner == null;
            owner = running;
            if (first) {
                return;
            }
            passwords.clear();
            stores.clear();
            offline.clear();
            groups.clear();
            fileSecrets.clear();
            aside.clear();
            destroyed.clear();
            removed.clear();
        }
        EMChatManager.getInstance().reset();
        EMGroupManager.getInstance().reset();
    }

    /**
     * A message from another client of this server (another user): it is stored in that user's conversation
     * and delivered like a sent one. Returns 0, or the error the send fails with.
     */
    public static int sendFrom(String sender, EMMessage message) {
        message.from = sender;
        boolean group = message.chatType == EMMessage.ChatType.GroupChat;
        conversationOf(sender, message.to, group ? EMConversation.EMConversationType.GroupChat
                : EMConversation.EMConversationType.Chat).addMessage(message);
        int result = post(message);
        message.status = result == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        message.error = result;
        return result;
    }

    /** Checks the credentials; the first login of a name registers it with its password. */
    static synchronized int authenticate(String user, String password) {
        // A name unknown to this stub is accepted and its password kept, unlike the Easemob
        // server, where an account must be registered before it can log in.
        String known = passwords.get(user);
        if (known == null) {
            passwords.put(user, password);
            return 0;
        }
        return known.equals(password) ? 0 : ERROR_INVALID_PASSWORD;
    }

    static synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
        Hashtable<String, EMConversation> store = stores.get(user);
        if (store == null) {
            store = new Hashtable<String, EMConversation>();
            stores.put(user, store);
        }
        return store;
    }

    static EMConversation conversationOf(String user, String id, EMConversation.EMConversationType type) {
        Hashtable<String, EMConversation> store = conversationsOf(user);
        synchronized (store) {
            EMConversation conversation = store.get(id);
            if (conversation == null) {
                synchronized (LocalIMServer.class) {
                    conversation = aside.remove(user + "/" + id);
                }
                if (conversation != null) {
                    conversation.resetWindow();
                } else {
                    conversation = new EMConversation(id, type);
                }
                store.put(id, conversation);
            }
            return conversation;
        }
    }

    /** Keeps a conversation taken off the user's list with its messages, for when it is opened again. */
    static synchronized void setAside(String user, EMConversation conversation) {
        aside.put(user + "/" + conversation.getUserName(), conversation);
    }

    /** The messages that arrived for the user since the last login; the list is emptied. */
    static synchronized List<EMMessage> takeOffline(String user) {
        List<EMMessage> list = offline.remove(user);
        return list == null ? new ArrayList<EMMessage>() : list;
    }

    public static synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    static synchronized List<EMGroup> groupsOf(String user) {
        List<EMGroup> list = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.members.contains(user)) {
                list.add(group);
            }
        }
        return list;
    }

    /** Creates the group if it is new, or renames it, and adds the given members. */
    public static synchronized EMGroup putGroup(String groupId, String groupName, List<String> members) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            destroyed.remove(groupId);
            group = new EMGroup(groupId);
            groups.put(groupId, group);
        }
        if (groupName != null) {
            group.setGroupName(groupName);
        }
        if (members != null) {
            for (String member : members) {
                removed.remove(groupId + "/" + member);
                group.addMember(member);
            }
        }
        return group;
    }

    static synchronized void join(String groupId, String user) {
        if (destroyed.contains(groupId) || removed.contains(groupId + "/" + user)) {
            return;
        }
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = putGroup(groupId, null, null);
            group.setOwner(user);
        }
        group.addMember(user);
    }

    /** Takes the user out of the group; returns the group, or null when the user was no member. */
    static synchronized EMGroup removeMember(String groupId, String user) {
        EMGroup group = groups.get(groupId);
        if (group == null || !group.members.remove(user)) {
            return null;
        }
        removed.add(groupId + "/" + user);
        return group;
    }

    /** Removes the group; returns it with the members it had, or null when there was none. */
    static synchronized EMGroup destroy(String groupId) {
        destroyed.add(groupId);
        return groups.remove(groupId);
    }

    /**
     * Accepts a message from its sender and hands a copy to each receiver: the addressee of a single chat, or
     * every other member of the group. A receiver that is logged in gets it at once, the others at their next
     * login. Returns 0, or the error the send fails with.
     */
    static int post(EMMessage message) {
        List<String> receivers = new ArrayList<String>();
        synchronized (LocalIMServer.class) {
            if (message.chatType == EMMessage.ChatType.GroupChat) {
                // a destroyed group, or one the sender was removed from, takes no messages; otherwise
                // sending joins the sender (the first message to a group id opens it, its sender as owner)
                if (destroyed.contains(message.to) || removed.contains(message.to + "/" + message.from)) {
                    return ERROR_NOT_IN_GROUP;
                }
                // Unlike the Easemob server, this stub opens a group for an unknown group id, with
                // the sender as owner and its only member until others join.
                join(message.to, message.from);
                EMGroup group = groups.get(message.to);
                for (String member : group.members) {
                    if (!member.equals(message.from)) {
                        receivers.add(member);
                    }
                }
            } else if (message.to != null && !message.to.equals(message.from)) {
                receivers.add(message.to);
            }
        }
        if (message.body instanceof FileMessageBody) {
            int result = keepFile((FileMessageBody) message.body);
            if (result != 0) {
                return result;
            }
        }
        EMChatManager manager = EMChatManager.getInstance();
        for (String receiver : receivers) {
            EMMessage copy = message.copyForReceiver();
            boolean group = message.chatType == EMMessage.ChatType.GroupChat;
            String conversationId = group ? message.to : message.from;
            conversationOf(receiver, conversationId, group ? EMConversation.EMConversationType.GroupChat
                    : EMConversation.EMConversationType.Chat).addMessage(copy);
            if (!group) {
                message.isDelivered = true;
            }
            if (receiver.equals(manager.getCurrentUser())) {
                manager.deliver(copy);
            } else {
                synchronized (LocalIMServer.class) {
                    List<EMMessage> list = offline.get(receiver);
                    if (list == null) {
                        list = new ArrayList<EMMessage>();
                        offline.put(receiver, list);
                    }
                    list.add(copy);
                }
            }
        }
        return 0;
    }

    /** Keeps a copy of the body's file (once per body) and gives the body its remote URL and secret. */
    private static int keepFile(FileMessageBody body) {
        synchronized (body) {
            if (body.remoteUrl != null) {
                return 0;
            }
            File source = body.localUrl == null ? null : new File(body.localUrl);
            if (source == null || !source.isFile()) {
                return ERROR_FILE_NOT_FOUND;
            }
            File dir = new File(storageDir(), "files");
            dir.mkdirs();
            File kept = new File(dir, UUID.randomUUID().toString() + "-" + source.getName());
            try {
                copy(source, kept);
            } catch (IOException e) {
                return ERROR_FILE_NOT_FOUND;
            }
            body.remoteUrl = kept.toURI().toString();
            body.secret = UUID.randomUUID().toString();
            synchronized (LocalIMServer.class) {
                fileSecrets.put(body.remoteUrl, body.secret);
            }
            if (body instanceof VideoMessageBody && ((VideoMessageBody) body).localThumb != null) {
                File thumb = new File(((VideoMessageBody) body).localThumb);
                File keptThumb = new File(dir, UUID.randomUUID().toString() + "-" + thumb.getName());
                try {
                    copy(thumb, keptThumb);
                    ((VideoMessageBody) body).thumbnailUrl = keptThumb.toURI().toString();
                    synchronized (LocalIMServer.class) {
                        fileSecrets.put(((VideoMessageBody) body).thumbnailUrl, body.secret);
                    }
                } catch (IOException e) {
                    // a video goes without its thumbnail
                }
            }
            return 0;
        }
    }

    /** The secret a kept file is served with, or null when the server keeps no such file. */
    static synchronized String secretOf(String remoteUrl) {
        return fileSecrets.get(remoteUrl);
    }

    static File storageDir() {
        Context context = EMChat.getInstance().getAppContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(base, "easemob");
        dir.mkdirs();
        return dir;
    }

    static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            copy(in, to);
        } finally {
            in.close();
        }
    }

    static void copy(InputStream in, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }
}
