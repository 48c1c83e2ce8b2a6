// Stand-in for the Easemob IM SDK (com.easemob.chat.EMGroupManager): the groups of the local IM replacement
// (kept by LocalIMServer) and the listeners told when the logged-in user leaves one.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();
    private final List<GroupChangeListener> listeners = new ArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        LocalIMServer.checkOwner();
        return INSTANCE;
    }

    void reset() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /** The group with this id, or null when the server knows none. */
    public EMGroup getGroup(String groupId) {
        return LocalIMServer.getGroup(groupId);
    }

    /** The groups the logged-in user belongs to. */
    public List<EMGroup> getAllGroups() {
        String user = EMChatManager.getInstance().getCurrentUser();
        return user == null ? new ArrayList<EMGroup>() : LocalIMServer.groupsOf(user);
    }

    /** Fetches the logged-in user's groups from the server (the local IM server keeps no other copy). */
    public List<EMGroup> getGroupsFromServer() {
        // The SDK's version makes a network request here, while this one asks nothing of any
        // server beyond the in-process copy and cannot fail.
        return getAllGroups();
    }

    /** Stores the group (name and members) on the local IM server. */
    public void createOrUpdateLocalGroup(EMGroup group) {
        LocalIMServer.putGroup(group.getGroupId(), group.getGroupName(), group.getMembers());
    }

    /** The logged-in user joins the group. */
    public void joinGroup(String groupId) {
        String user = EMChatManager.getInstance().getCurrentUser();
        if (user != null) {
            LocalIMServer.join(groupId, user);
        }
    }

    /** Takes a member out of a group; when that is the logged-in user, the listeners hear onUserRemoved. */
    public void removeUserFromGroup(String groupId, String user) {
        EMGroup group = LocalIMServer.removeMember(groupId, user);
        if (group != null && user.equals(EMChatManager.getInstance().getCurrentUser())) {
            for (GroupChangeListener listener : snapshot()) {
                listener.onUserRemoved(groupId, group.getGroupName());
            }
        }
    }

    /** Destroys the group; when the logged-in user was a member, the listeners hear onGroupDestroy. */
    public void exitAndDeleteGroup(String groupId) {
        EMGroup group = LocalIMServer.destroy(groupId);
        String user = EMChatManager.getInstance().getCurrentUser();
        if (group != null && user != null && group.getMembers().contains(user)) {
            for (GroupChangeListener listener : snapshot()) {
                listener.onGroupDestroy(groupId, group.getGroupName());
            }
        }
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<GroupChangeListener> snapshot() {
        synchronized (listeners) {
            return new ArrayList<GroupChangeListener>(listeners);
        }
    }
}
