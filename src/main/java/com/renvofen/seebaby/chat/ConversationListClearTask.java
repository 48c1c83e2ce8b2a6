/*
 * Posted by ConversationDeleteTask to run on the list view's thread. Empties the adapter's
 * conversation collection in place and redraws, logging any exception such as a null adapter.
 */
package com.renvofen.seebaby.chat;

class ConversationListClearTask implements Runnable {

    final ConversationDeleteTask task;
    
    ConversationListClearTask(ConversationDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            this.task.owner.adapter.getConversations().clear();
            this.task.owner.adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
