/*
 * Receives the outcome of one forwarded send and passes it to ConfirmSendThread.onSendResult,
 * which may resend or move on. When the message failed with error -2000, it also reports the
 * recipient to the server through ApiClient.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.api.request.ApiClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.elraro.entity.Recipient;

class RecipientSendCallback implements EMCallBack {
    final ConfirmSendThread sender;
    final EMMessage message;
    final Recipient recipient;
    /**
     * Limits the server report to once per callback. Each resend creates a new callback, so each
     * attempt can report once.
     */
    private boolean reportPending;

    RecipientSendCallback(final ConfirmSendThread sender, final EMMessage message, final Recipient recipient) {
        this.sender = sender;
        this.message = message;
        this.recipient = recipient;
        this.reportPending = true;
    }

    @Override
    public void onError(final int code, final String error) {
        this.sender.onSendResult(false, this.message, this.recipient);
        try {
            if (this.message.status == EMMessage.Status.FAIL && this.message.getError() == -2000) {
                final String to = this.message.getTo();
                if (!TextUtils.isEmpty(to) && this.reportPending) {
                    // The report type is 2 for the flagValue recipient and 1 for all others.
                    new ApiClient().reportSendFailure(to, Recipient.flagValue.equals(this.recipient.getUserId()) ? 2 : 1);
                    this.reportPending = false;
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }

    @Override
    public void onSuccess() {
        // The send time is set before onSendResult, because that call may already start the next
        // send.
        CommonUtils.setMsgSendTime(this.message);
        this.sender.onSendResult(true, this.message, this.recipient);
    }
}
