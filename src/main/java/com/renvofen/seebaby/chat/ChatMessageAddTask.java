/*
 * Stores the ModuleList's groups in ItemCache, then copies their names into the conversation
 * adapter and redraws it if the adapter exists. The cache is written even while the adapter is
 * still null. Any exception is logged and swallowed.
 */
package com.renvofen.seebaby.chat;

import com.elraro.database.ItemCache;
import com.elraro.entity.dto.ModuleList;

class ChatMessageAddTask implements Runnable {

    final ConversationListFragment fragment;
    final ModuleList moduleList;

    ChatMessageAddTask(ConversationListFragment fragment, ModuleList moduleList) {
        this.fragment = fragment;
        this.moduleList = moduleList;
    }

    @Override
    public void run() {
        try {
            ItemCache.set(this.moduleList.getGroups());
            if (this.fragment.adapter != null) {
                this.fragment.adapter.fillGroupNames(this.moduleList.getGroups());
                this.fragment.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
