/*
 * Runnable that builds the child list for one group of the contact adapter. It turns each
 * ArticleInfo into a Recipient, reusing the contact the adapter finds by title when there is one.
 * It stores the finished list in the adapter's children map under key, then sends message -666 to
 * the adapter's handler. RefreshHandler2 reacts to that message by refreshing the adapter.
 */
package com.ui.adapter;

import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Recipient;

import java.util.ArrayList;
import java.util.Iterator;

class LoadListTask implements Runnable {
    final ContactExpandableAdapter adapter;
    final ArrayList items;
    final boolean skipSelf;
    final String selfId;
    final String key;

    LoadListTask(ContactExpandableAdapter adapter, ArrayList items, boolean skipSelf, String selfId, String key) {
        this.adapter = adapter;
        this.items = items;
        this.skipSelf = skipSelf;
        this.selfId = selfId;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            ArrayList list = new ArrayList();
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                ArticleInfo info = (ArticleInfo)iterator.next();
                boolean continueFlag = false;

                try {
                    // When skipSelf is false, the entry whose link URL equals selfId is dropped.
                    // If that comparison throws, for example on a null selfId, the exception is
                    // only logged and the entry is kept.
                    if (!this.skipSelf && this.selfId.equals(info.getLinkUrl())) {
                        continueFlag = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!continueFlag) {
                    // reuse an already known contact where possible
                    Recipient recipient = this.adapter.findContact(info.getTitle());
                    if (recipient != null) {
                        list.add(recipient);
                    } else {
                        list.add(new Recipient(info.getTitle(), info.getLinkUrl(), info.getImageUrl(), info.getSummary()));
                    }
                }
            }

            // The map entry is replaced only after the whole list is built. The adapter is
            // refreshed through the handler message, not by calling it directly. Any exception in
            // the loop is caught below, so no list is stored and no message is sent.
            this.adapter.childrenMap.put(this.key, list);
            this.adapter.handler.sendEmptyMessage(-666);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
