/*
 * Per-recipient send callback for MassSendThread. onSuccess and onError both call onMessageSent,
 * so the thread's counter reaches its total whether sends succeed or fail. On success it stamps
 * the send time, adds the message to the recipient's local conversation and flags the recipient as
 * sent. On a failed message with error -2000, it reports the target through ApiClient. It passes 2
 * when the recipient's user id equals Recipient.flagValue, and 1 otherwise.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.api.request.ApiClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.elraro.entity.Recipient;

class MassSendCallback implements EMCallBack {

    final MassSendThread sendThread;

    final EMMessage message;

    final Recipient recipient;

    MassSendCallback(MassSendThread sendThread, EMMessage message, Recipient recipient) {
        this.sendThread = sendThread;
        this.message = message;
        this.recipient = recipient;
    }

    @Override
    public void onError(int code, String error) {
        try {
            this.sendThread.onMessageSent();
            if (this.message.status == Status.FAIL) {
                if (this.message.getError() == -2000) {
                    String targetId = this.message.getTo();
                    if (!TextUtils.isEmpty(targetId)) {
                        new ApiClient().reportSendFailure(targetId, Recipient.flagValue.equals(this.recipient.getUserId()) ? 2 : 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        // Do nothing
    }

    @Override
    public void onSuccess() {
        try {
            CommonUtils.setMsgSendTime(message);
            EMChatManager cm = EMChatManager.getInstance();
            EMConversation conv = cm.getConversation(recipient.getName());
            if (conv != null) {
                conv.addMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so a failure while storing the message still counts the recipient
        // as sent.
        recipient.setSent(true);
        this.sendThread.onMessageSent();
    }
}
