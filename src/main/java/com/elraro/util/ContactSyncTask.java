package com.elraro.util;

import com.easemob.chatuidemo.domain.User;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Turns Banner and Article entries into User objects for groupId, caches them, tells the listener,
 * then saves them.
 */
class ContactSyncTask implements Runnable {
    final ChatManager manager;
    final ArrayList array2;
    final String groupId;
    final ArrayList keys;

    ContactSyncTask(ChatManager chatManager, ArrayList arrayList, String str, ArrayList arrayList2) {
        this.manager = chatManager;
        this.array2 = arrayList;
        this.groupId = str;
        this.keys = arrayList2;
    }

    public void run() {
        ArrayList<User> users = new ArrayList();
        if (this.array2 != null) {
            Iterator it = this.array2.iterator();
            while (it.hasNext()) {
                Banner refUser = (Banner) it.next();
                users.add(ChatManager.createUserWithNick(refUser.getSubtitle(), this.groupId, refUser.getRemark(), refUser.getImageUrl(), refUser.getLinkUrl()));
            }
        }
        if (this.keys != null) {
            Iterator it2 = this.keys.iterator();
            while (it2.hasNext()) {
                Article p = (Article) it2.next();
                users.add(ChatManager.createUser(p.getContent(), this.groupId, p.getDate(), p.getAuthor()));
            }
        }
        // When both lists are null or empty, nothing is cached, notified or saved.
        if (!users.isEmpty()) {
            // The whole batch is written under the ChatManager class lock.
            synchronized (ChatManager.class) {
                for (User tempUser : users) {
                    // The key joins user id and group id, so one user in two groups gets two
                    // entries; a repeat replaces the earlier one.
                    this.manager.userCache.put(tempUser.getUserid()+tempUser.getGroupid(), tempUser);
                }
            }
            // The listener runs before the users are saved.
            if (this.manager.listener != null) {
                this.manager.listener.onComplete();
            }
            KBBApplication.getHxHelper().getModel().saveUser(users);
        }
    }
}
