/*
 * Runs one contact search off the UI thread and hands the result to ShowContactsRunnable. An empty
 * keyword yields the search history list; otherwise the contacts adapter's matches are used. The
 * entry whose link url equals the activity's group id is dropped.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.elraro.cache.BabySearchCache;
import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

class SearchContactsThread implements Runnable {
    final MassTargetActivity activity;
    final String keyword;
    long startTime;

    SearchContactsThread(final MassTargetActivity activity, final String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        try {
            // lastServerTime acts as a search stamp. Each run overwrites it, so an older run sees
            // a different value and does not publish.
            this.activity.lastServerTime = System.currentTimeMillis();
            this.startTime = this.activity.lastServerTime;
            ArrayList<ArticleInfo> articleInfos;
            if (TextUtils.isEmpty(this.keyword)) {
                articleInfos = BabySearchCache.getCurrentBabySearchList();
            } else {
                articleInfos = this.activity.contactsAdapter.search(this.keyword);
            }
            if (!TextUtils.isEmpty(this.activity.groupId)) {
                for (final ArticleInfo articleInfo : articleInfos) {
                    if (this.activity.groupId.equals(articleInfo.getLinkUrl())) {
                        // Only the first match is removed, and the break leaves the for-each loop
                        // right after the removal, before the iterator is used again.
                        articleInfos.remove(articleInfo);
                        break;
                    }
                }
            }
            // only the latest search may publish its result
            if (this.activity.lastServerTime == this.startTime) {
                this.activity.runOnUiThread(new ShowContactsRunnable(this, articleInfos));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
