/*
 * Builds chat User records from a list of banners and a list of articles, all tagged with one
 * group id, on whatever thread runs this task. It adds them to the manager's shared userCache,
 * then calls the manager's completion listener, then saves the whole batch through the helper's
 * model.
 */
package com.elraro.util;

import com.easemob.chatuidemo.domain.User;
import com.elraro.entity.Article;
import com.elraro.entity.Banner;

import java.util.ArrayList;
import java.util.Iterator;

class ContactSyncTask implements Runnable {
    final ChatManager manager;
    final ArrayList banners;
    final String groupId;
    final ArrayList articles;

    ContactSyncTask(ChatManager chatManager, ArrayList banners, String groupId, ArrayList articles) {
        this.manager = chatManager;
        this.banners = banners;
        this.groupId = groupId;
        this.articles = articles;
    }

    public void run() {
        ArrayList<User> users = new ArrayList();
        if (this.banners != null) {
            Iterator it = this.banners.iterator();
            while (it.hasNext()) {
                Banner refUser = (Banner) it.next();
                users.add(ChatManager.createUserWithNick(refUser.getSubtitle(), this.groupId, refUser.getRemark(), refUser.getImageUrl(), refUser.getLinkUrl()));
            }
        }
        if (this.articles != null) {
            Iterator it = this.articles.iterator();
            while (it.hasNext()) {
                Article article = (Article) it.next();
                users.add(ChatManager.createUser(article.getContent(), this.groupId, article.getDate(), article.getAuthor()));
            }
        }
        // Nothing is cached, announced or saved when both lists are null or empty.
        if (!users.isEmpty()) {
            // The lock on ChatManager.class guards only the cache writes; the listener call and
            // the database save run outside it.
            synchronized (ChatManager.class) {
                for (User tempUser : users) {
                    // The key joins user id and group id, so one user in two groups gets two
                    // entries; a repeated key replaces the earlier user.
                    this.manager.userCache.put(tempUser.getUserid()+tempUser.getGroupid(), tempUser);
                }
            }
            if (this.manager.listener != null) {
                this.manager.listener.onComplete();
            }
            // The save runs after the listener is notified, so the listener may fire before the
            // users are stored.
            KBBApplication.getHxHelper().getModel().saveUser(users);
        }
    }
}
