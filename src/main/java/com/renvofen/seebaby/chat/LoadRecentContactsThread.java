/*
 * Builds MassTargetActivity's list of recent conversation targets off the UI thread. It keeps
 * conversations that have messages and whose user name is a known group id, sorts them, turns up
 * to twenty into Recipient objects and stores them in selectedMessages. TargetHandler waits for
 * that field to become non-null before showing groups, and both the normal path and the outer
 * catch assign it.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.util.Pair;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.elraro.cache.GroupIdCache;
import com.elraro.database.CourseCache;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Recipient;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.SortUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

class LoadRecentContactsThread extends Thread {
    final MassTargetActivity activity;

    LoadRecentContactsThread(MassTargetActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills params with the cached group ids as keys and null values, so the map works as a
     * membership set. Empty ids are skipped, and an error leaves the map partly filled.
     */
    private void initParams() {
        try {
            this.activity.params = new HashMap<>();
            final ArrayList<String> groupIds = GroupIdCache.getGroupIds();
            if (groupIds != null) {
                for (final String groupId : groupIds) {
                    if (!TextUtils.isEmpty(groupId)) {
                        this.activity.params.put(groupId, null);
                    }
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        try {
            if (this.activity.params == null) {
                this.initParams();
            }
            final Hashtable<String, EMConversation> allConversations = EMChatManager.getInstance().getAllConversations();
            final List<Pair<Long, EMConversation>> list = new ArrayList<>();
            // Hashtable methods lock on the table itself, so holding that lock here stops changes
            // made through them while the values are walked.
            synchronized (allConversations) {
                for (final EMConversation emConversation : allConversations.values()) {
                    // Empty conversations and those whose user name is not a params key are left
                    // out; an entry that throws is printed and skipped.
                    if (emConversation.getAllMessages().size() != 0) {
                        try {
                            if (!this.activity.params.containsKey(emConversation.getUserName())) {
                                continue;
                            }
                            // Each pair holds the last message time with its conversation for the
                            // sort below; if the sort fails, the collected order is kept.
                            list.add(new Pair<Long, EMConversation>(emConversation.getLastMessage().getMsgTime(), emConversation));
                        } catch (final Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            try {
                SortUtils.sortConversations(list);
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
            final String storedGroupId = KBBApplication.getInstance().getPreference("gruopid");
            final ArrayList<Recipient> selectedMessages = new ArrayList<>();
            for (final Pair<Long, EMConversation> pair : list) {
                try {
                    final Recipient recipient = new Recipient();
                    final EMConversation conversation = pair.second;
                    final String userName = conversation.getUserName();
                    // The conversation for the stored group id gets Recipient.flagValue as its id,
                    // with the school logo and name taken from preferences.
                    if (storedGroupId.equals(userName)) {
                        recipient.setUserId(Recipient.flagValue);
                        recipient.setName(conversation.getUserName());
                        final PrefsHelper prefsHelper = new PrefsHelper(null);
                        recipient.setPhotoUrl(prefsHelper.getString("Schoollogo"));
                        recipient.setDisplayName(prefsHelper.getString("Schoolname"));
                    } else {
                        final ArticleInfo entity = CourseCache.getEntity(userName);
                        // A user name not in CourseCache keeps its name and gets blank id, display
                        // name and photo.
                        if (entity == null) {
                            recipient.setUserId("");
                            recipient.setName(userName);
                            recipient.setDisplayName("");
                            recipient.setPhotoUrl("");
                        } else {
                            // Cache fields map as follows: title becomes the user id, image url
                            // the display name and summary the photo url.
                            recipient.setUserId(entity.getTitle());
                            recipient.setName(userName);
                            recipient.setDisplayName(entity.getImageUrl());
                            recipient.setPhotoUrl(entity.getSummary());
                        }
                    }
                    selectedMessages.add(recipient);
                    // The loop stops once the twentieth recipient is added, so at most 20 are
                    // kept; an entry that throws is printed and not counted.
                    if (selectedMessages.size() < 20) {
                        continue;
                    }
                    break;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            this.activity.selectedMessages = selectedMessages;
        } catch (final Exception ex) {
            ex.printStackTrace();
            // An outer failure still publishes an empty list, so the waiting handler can go on.
            this.activity.selectedMessages = new ArrayList<>();
            super.run();
        }
    }
}
