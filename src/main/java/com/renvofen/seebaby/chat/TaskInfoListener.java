/*
 * Adapter callback that forwards task info from a chat message to the activity's groupDataLoader,
 * with an empty first argument.
 */
package com.renvofen.seebaby.chat;

import com.easemob.chatuidemo.adapter.MessageAdapter;

/**
 * 聊天主页面,获取任务信息回调监听器
 */
class TaskInfoListener implements MessageAdapter.onShowChatTaskListener {
    final ChatActivity activity;

    TaskInfoListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetTaskInfo(String taskInfo) {
        activity.groupDataLoader.getTaskInfo("", taskInfo);
    }
}
