/*
 * Deferred call that shows the chat activity's integral toast for the wrapped task's item, for
 * whatever thread or handler runs it later.
 */
package com.renvofen.seebaby.chat;

import com.elraro.entity.dto.TaskWrapper;

class ChatIntegralToastRunnable implements Runnable {
    final ChatActivity activity;
    final TaskWrapper task;

    ChatIntegralToastRunnable(ChatActivity activity, TaskWrapper task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        this.activity.showIntegralToast(this.task.getItem());
    }
}
