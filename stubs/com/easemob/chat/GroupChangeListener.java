// Stand-in for the Easemob IM SDK (com.easemob.chat.GroupChangeListener): told when the logged-in user is removed
// from a group or a group is destroyed, in the local IM replacement.
package com.easemob.chat;

/**
 * Only these two callbacks are declared here; the SDK's listener also has callbacks for group
 * invitations and join applications.
 */
public interface GroupChangeListener {
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
