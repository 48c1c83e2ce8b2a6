/*
 * Handles a tap on a search result. The tapped ArticleInfo's title is selected in the contacts
 * adapter, the search is cleared and the entry is added to the search history cache.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elraro.cache.BabySearchCache;
import com.elraro.entity.ArticleInfo;

import java.util.ArrayList;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final MassTargetActivity activity;
    final ArrayList list;

    ContactItemClickListener(final MassTargetActivity activity, final ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The loop body runs once: an exception prints and returns, otherwise the break ends the
        // loop.
        while (true) {
            try {
                final ArticleInfo articleInfo = (ArticleInfo) this.list.get(position);
                // A null entry or one with an empty title does nothing.
                if (articleInfo != null && !TextUtils.isEmpty(articleInfo.getTitle())) {
                    this.activity.contactsAdapter.select(articleInfo.getTitle());
                    this.activity.clearSearch();
                    BabySearchCache.addBabySearch(articleInfo);
                }
            } catch (final Exception ex) {
                ex.printStackTrace();
                return;
            }
            break;
        }
    }
}
