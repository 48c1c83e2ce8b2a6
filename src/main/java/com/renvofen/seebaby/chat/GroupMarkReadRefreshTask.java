/*
 * Posted by GroupMarkReadTask onto the list view; starts a pull-to-refresh once messages have been
 * marked read.
 */
package com.renvofen.seebaby.chat;

class GroupMarkReadRefreshTask implements Runnable {

    final GroupMarkReadTask task;

    GroupMarkReadRefreshTask(GroupMarkReadTask task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        this.task.owner.listView.setRefreshing();
    }
}
