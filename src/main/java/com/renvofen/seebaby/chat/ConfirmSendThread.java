/*
 * Forwards one message to every recipient selected in MassTargetActivity, one at a time, and
 * reports progress and the final tally through the activity's handler. run reads the forwarded
 * message from the intent and sends to the first recipient. Each send's RecipientSendCallback then
 * calls onSendResult, which either resends or advances sendIndex and starts the next send, so the
 * chain continues on callback calls rather than on this thread. sendIndex, retryCount and
 * failCount are shared across these calls, and onSendResult updates them under the instance lock.
 */
package com.renvofen.seebaby.chat;

import android.os.Message;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chatuidemo.utils.ImageUtils;
import com.elraro.entity.Recipient;

import java.io.File;
import java.util.ArrayList;

class ConfirmSendThread extends Thread {
    private EMMessage forwardMessage;
    /**
     * Recipients that used up their resends; reported as the failure count in the final message.
     */
    private int failCount;
    final MassTargetActivity activity;
    private ArrayList<Recipient> recipients;
    /**
     * Resends used for the current recipient; reset only when moving on to the next one.
     */
    private int retryCount;
    /**
     * Position in recipients of the send in progress.
     */
    private int sendIndex;

    ConfirmSendThread(MassTargetActivity activity) {
        this.retryCount = 0;
        this.sendIndex = 0;
        this.failCount = 0;
        this.activity = activity;
    }

    /**
     * Builds a group-chat copy of emMessage addressed to receipt. Text and video pass the source
     * body to the copy; an image gets a new body built from its local file; any other type gets no
     * body.
     */
    private EMMessage buildMessage(final EMMessage emMessage, final String receipt) {
        final EMMessage sendMessage = EMMessage.createSendMessage(emMessage.getType());
        sendMessage.setChatType(EMMessage.ChatType.GroupChat);
        sendMessage.setReceipt(receipt);
        String localUrl = "";
        switch (emMessage.getType()) {
            default:
                return sendMessage;
            case TXT:
            case VIDEO:
                sendMessage.addBody(emMessage.getBody());
                return sendMessage;
            case IMAGE:
                localUrl = ((ImageMessageBody) emMessage.getBody()).getLocalUrl();
                break;
        }
        // A null local path leaves the image copy with no body.
        if (localUrl != null) {
            // fall back to the thumbnail when the original file is gone
            if (!new File(localUrl).exists()) {
                localUrl = ImageUtils.getThumbnailImagePath(localUrl);
            }
            final ImageMessageBody imageMessageBody = new ImageMessageBody(new File(localUrl));
            imageMessageBody.setSendOriginalImage(true);
            sendMessage.addBody(imageMessageBody);
        }
        return sendMessage;
    }

    /**
     * Returns false, so run posts -1000, when the intent has no forward id, no recipient is
     * selected, the message extra is missing, or anything throws.
     */
    private boolean prepareAndSend() {
        try {
            final String forwardMsgId = this.activity.getIntent().getStringExtra("forward_msg_id");
            this.recipients = this.activity.selectedAdapter.getContacts();
            if (!TextUtils.isEmpty(forwardMsgId) && this.recipients != null && !this.recipients.isEmpty()) {
                this.forwardMessage = (EMMessage) this.activity.getIntent().getParcelableExtra("forward_msg");
                if (this.forwardMessage != null) {
                    this.sendTo(this.sendIndex);
                    return true;
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    private void sendMessageTo(final Recipient recipient, final EMMessage emMessage) {
        EMChatManager.getInstance().sendMessage(emMessage, new RecipientSendCallback(this, emMessage, recipient));
    }

    /**
     * Also adds the copy to the recipient's local conversation when one exists. A failure here
     * posts -1001, which hides the loading overlay, and the chain stops.
     */
    private void sendTo(final int index) {
        try {
            final Recipient recipient = this.recipients.get(index);
            final EMMessage forwardCopy = buildMessage(this.forwardMessage, recipient.getName());
            final EMConversation conversation = EMChatManager.getInstance().getConversation(recipient.getName());
            if (conversation != null) {
                conversation.addMessage(forwardCopy);
            }
            sendMessageTo(recipient, forwardCopy);
        } catch (final Exception ex) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1001));
            ex.printStackTrace();
        }
    }

    /**
     * Called by RecipientSendCallback. On success it posts -1003 with done and total counts, e.g.
     * 2 and 5 after the second of five. After the last recipient it posts -1002 with the total,
     * failCount and selectedIds; otherwise it pauses 50 ms and moves to the next index.
     */
    final void onSendResult(final boolean success, final EMMessage emMessage, final Recipient recipient) {
        try {
            synchronized (this) {
                if (success) {
                    final Message progressMsg = this.activity.handler.obtainMessage(-1003);
                    progressMsg.arg1 = this.sendIndex + 1;
                    progressMsg.arg2 = this.recipients.size();
                    // Recipients whose user id is Recipient.flagValue are left out of selectedIds.
                    if (!recipient.getUserId().equals(Recipient.flagValue)) {
                        this.activity.selectedIds.add(recipient.getName());
                    }
                    this.activity.handler.sendMessage(progressMsg);
                    if (this.sendIndex + 1 >= this.recipients.size()) {
                        final Message doneMsg = this.activity.handler.obtainMessage(-1002);
                        doneMsg.arg1 = this.recipients.size();
                        doneMsg.arg2 = this.failCount;
                        doneMsg.obj = this.activity.selectedIds;
                        this.activity.handler.sendMessage(doneMsg);
                        return;
                    }
                    Thread.sleep(50L);
                    this.retryCount = 0;
                    this.sendIndex++;
                    sendTo(this.sendIndex);
                    return;
                } else {
                    // retry up to three times, then count it as failed and go on
                    if (this.retryCount++ < 3) {
                        Thread.sleep(50L);
                        this.sendMessageTo(recipient, emMessage);
                        return;
                    }
                    ++this.failCount;
                    // Going through the success path lets progress and the next send continue
                    // after a failure.
                    this.onSendResult(true, emMessage, recipient);
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        if (!this.prepareAndSend()) {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(-1000));
        }
        super.run();
    }
}
