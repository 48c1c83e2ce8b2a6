/*
 * Posted by ConversationReadTask onto the list view; starts a pull-to-refresh after the group
 * conversations have been cleared.
 */
package com.renvofen.seebaby.chat;

class ConversationReadRefreshTask implements Runnable {
    
    final ConversationReadTask task;
    
    ConversationReadRefreshTask(ConversationReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.listView.setRefreshing();
    }
}
