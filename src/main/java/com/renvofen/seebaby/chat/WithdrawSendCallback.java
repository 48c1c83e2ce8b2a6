/*
 * Callback for sending a recall message. On success it marks the original message as withdrawn
 * using the recall message and posts RecallSuccessRunnable to the UI thread; on error it posts
 * RecallFailureRunnable there instead.
 */
package com.renvofen.seebaby.chat;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;

class WithdrawSendCallback implements EMCallBack {
    final ChatActivity activity;
    final EMMessage original;
    final EMMessage recall;

    WithdrawSendCallback(ChatActivity activity, final EMMessage original, final EMMessage recall) {
        this.activity = activity;
        this.original = original;
        this.recall = recall;
    }

    @Override
    public void onError(final int code, final String error) {
        this.activity.runOnUiThread(new RecallFailureRunnable(this));
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }

    @Override
    public void onSuccess() {
        try {
            // If marking throws, the exception is printed and no runnable is posted.
            CommonUtils.setMsgType2Withdraw(this.original, this.recall);
            this.activity.runOnUiThread(new RecallSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
