/*
 * Receives the result of one recipient's send from GroupSendThread. On success the message gets
 * its send time, is added to that recipient's conversation, and the recipient is marked sent. Both
 * outcomes count toward the thread's completion.
 */
package com.ui.adapter;

import android.text.TextUtils;

import com.api.request.ApiClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;
import com.elraro.entity.Recipient;

class SendCallback implements EMCallBack {

	final EMMessage emMessage;
	final Recipient contact;
	final GroupSendThread sendThread;

	SendCallback(GroupSendThread sendThread, EMMessage emMessage, Recipient contact) {
		this.sendThread = sendThread;
		this.emMessage = emMessage;
		this.contact = contact;
	}

	@Override
	public void onError(int error, String msg) {
		try {
			sendThread.onSendCallback();
			// Failure is reported only for this failed status with this error code, with type 2
			// when the contact's user id equals Recipient.flagValue and 1 otherwise.
			if ((emMessage.status == EMMessage.Status.FAIL) && (emMessage.getError() == -2000)) {
				String to = emMessage.getTo();
				if (!TextUtils.isEmpty(to)) {
					new ApiClient().reportSendFailure(to, Recipient.flagValue.equals(contact.getUserId()) ? 2 : 1);
				}
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
	}

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onSuccess() {
		try {
			CommonUtils.setMsgSendTime(emMessage);
			EMConversation conversation = EMChatManager.getInstance().getConversation(contact.getName());
			if (conversation != null) {
				conversation.addMessage(emMessage);
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		// The recipient is marked sent before counting, so a later resend of this record skips
		// them.
		contact.setSent(true);
		sendThread.onSendCallback();
	}
}
