/*
 * Send-result callback that removes the message's task through Utils on both error and success,
 * and on success can show a toast via ShowToastTask.
 */
package com.renvofen.seebaby.chat;

import com.easemob.EMCallBack;
import com.easemob.chatuidemo.video.util.Utils;

/**
 * 聊天主页面,消息发送回调监听器
 */
class SendMessageCallback implements EMCallBack {
    final String taskId;
    final ChatActivity activity;

    SendMessageCallback(ChatActivity activity, String taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public void onError(int code, String error) {
        Utils.removeTask(taskId);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        Utils.removeTask(taskId);
        // The toast is posted to the UI thread only while ChatActivity.isResumed is true.
        if (ChatActivity.isResumed) {
            activity.runOnUiThread(new ShowToastTask(this));
        }
    }
}
