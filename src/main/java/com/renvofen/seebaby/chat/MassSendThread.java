/*
 * Sends one text or image body as group-chat messages to every selected contact, then records the
 * batch once all sends are done. run checks the input, sets totalCount, then issues one send per
 * contact. onMessageSent runs once per contact, from MassSendCallback or from a synchronous
 * failure. The call that brings sentCount to totalCount saves a SendStatus, adds it to the history
 * and sends -1000 to the activity's handler. Invalid input sends -999 instead.
 */
package com.renvofen.seebaby.chat;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.elraro.database.PlaceholderCache;
import com.elraro.entity.Recipient;
import com.elraro.entity.SendStatus;

import java.io.File;

class MassSendThread extends Thread {

    private EMMessage.Type type;

    private String content;

    private int totalCount;

    private int sentCount;

    private String imageUrl;

    final MassEditMsgActivity activity;

    public MassSendThread(MassEditMsgActivity activity, Type type, String content) {
        super();
        this.activity = activity;
        this.type = type;
        this.content = content;
    }

    /**
     * Synchronized because callbacks can arrive on other threads. Only the call that makes
     * sentCount equal to totalCount records the batch; with 3 contacts, the third call saves it.
     */
    final void onMessageSent() {
        synchronized (this) {
            this.sentCount += 1;
            if (this.sentCount == this.totalCount) {
                SendStatus status = new SendStatus(System.currentTimeMillis(), this.activity.selectedContacts, this.type, this.type == EMMessage.Type.TXT ? this.content : this.imageUrl);
                PlaceholderCache.saveStatus(status);
                MassHistoryActivity.addHistoryItem(status);
                this.activity.uiHandler.sendEmptyMessage(-1000);
            }
        }
    }

    @Override
    public void run() {
        try {
            if (!(this.type == EMMessage.Type.TXT || this.type == EMMessage.Type.IMAGE) || TextUtils.isEmpty(this.content)
                    || this.activity.selectedContacts == null || this.activity.selectedContacts.isEmpty()) {
                this.activity.uiHandler.sendEmptyMessage(-999);
                return;
            }
            this.sentCount = 0;
            // Set before the first send, so early callbacks compare against the real total.
            this.totalCount = this.activity.selectedContacts.size();
            MessageBody body = null;
            if (this.type == EMMessage.Type.TXT) {
                body = new TextMessageBody(this.content);
            } else if (this.type == EMMessage.Type.IMAGE) {
                // For images, content is a local file path. The history stores the body's local
                // URL, not the path.
                body = new ImageMessageBody(new File(this.content));
                this.imageUrl = ((ImageMessageBody) body).getLocalUrl();
            }
            for (Recipient contact : this.activity.selectedContacts) {
                final EMMessage message = EMMessage.createSendMessage(this.type);
                message.setChatType(ChatType.GroupChat);
                message.setReceipt(contact.getName());
                // The same body object is shared by every message in the batch.
                message.addBody(body);
                try {
                    EMChatManager.getInstance().sendMessage(message, new MassSendCallback(this, message, contact));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Counts a send that threw synchronously, so the batch can still complete.
                    this.onMessageSent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.run();
    }
}
