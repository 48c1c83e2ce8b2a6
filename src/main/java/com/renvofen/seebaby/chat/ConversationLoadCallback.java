/*
 * Callbacks tied to the static ConversationListFragment.instance. Completion starts the class-list
 * task, and each collected id immediately starts its own chat-list task.
 */
package com.renvofen.seebaby.chat;

final class ConversationLoadCallback implements ConversationLoadCallbacks {

    @Override
    public void onComplete() {
        ConversationListFragment.instance.dataManager.startClassListTask();
    }

    @Override
    public void onIdCollected(String id) {
        ConversationListFragment.instance.dataManager.startChatListTask("", id);
    }
}
