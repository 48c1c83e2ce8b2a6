/*
 * Resends one SendStatus as a group chat message to each recipient not yet marked sent, for text
 * and image types only. Every send gets a SendCallback that reports back through onSendCallback.
 * The record is finalised once the loop has ended and the callback count equals the number of
 * sends started. At that point its summary is rebuilt, it leaves pendingSends and
 * PlaceholderCache, the conversation list is scheduled to refresh, and the adapter gets the -999
 * refresh.
 */
package com.ui.adapter;

import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.elraro.database.PlaceholderCache;
import com.elraro.entity.Recipient;
import com.elraro.entity.SendStatus;
import com.renvofen.seebaby.chat.ConversationListFragment;

import java.io.File;

class GroupSendThread extends Thread {

	final SendListAdapter adapter;
	private SendStatus message;
	private int sentCount;
	private int totalCount;
	private boolean finished = false;

	public GroupSendThread(SendListAdapter adapter, SendStatus msg) {
		this.adapter = adapter;
		message = msg;
		sentCount = 0;
		totalCount = 0;
	}

	final void onSendCallback() {
		synchronized (this) {
			sentCount++;
			if (finished) {
				finishSend();
			}
		}
	}

	// completes only after the send loop is done and every recipient has called back
	private void finishSend() {
		try {
			// With 3 sends, two early callbacks only count because finished is false; the call
			// after the loop sees 2 of 3 and waits, and the third callback completes the record.
			// With no unsent recipients, both counts are 0 and the record completes at once.
			if (sentCount == totalCount) {
				message.buildSummary();
				SendListAdapter.pendingSends.remove(message);
				PlaceholderCache.removeStatus(message);
				ConversationListFragment.scheduleRefresh();
				adapter.handler.sendEmptyMessage(-999);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			if ((message == null) || (message.getRecipients() == null) || (message.getRecipients().isEmpty())) {
				return;
			}
			EMMessage.Type type = message.getMessageType();
			String content = message.getContent();
			if (((type != EMMessage.Type.TXT) && (type != EMMessage.Type.IMAGE))
					|| (TextUtils.isEmpty(content))) {
				return;
			}
			for (Recipient recipient : message.getRecipients()) {
				if (!recipient.isSent()) {
					totalCount++;
					EMMessage emMessage = EMMessage.createSendMessage(type);
					emMessage.setChatType(EMMessage.ChatType.GroupChat);
					emMessage.setTo(recipient.getName());
					if (type == EMMessage.Type.TXT) {
						TextMessageBody msgBody = new TextMessageBody(content);
						emMessage.addBody(msgBody);
					} else if (type == EMMessage.Type.IMAGE) {
						// For image messages, content is used as a local file path.
						ImageMessageBody msgBody = new ImageMessageBody(new File(content));
						msgBody.setSendOriginalImage(true);
						emMessage.addBody(msgBody);
					}
					try {
						EMChatManager.getInstance().sendMessage(emMessage, new SendCallback(this, emMessage, recipient));
					} catch (Exception cause) {
						cause.printStackTrace();
						// A send that throws still counts as a callback; otherwise the counts
						// could never match.
						onSendCallback();
					}
				}
			}
			this.finished = true;
			finishSend();
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		super.run();
	}

}
