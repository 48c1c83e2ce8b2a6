/*
 * Send-result listener for one chat image. On success it records the send time on the message.
 * Both success and error release one permit, so ImageSendTask moves on to the next image; progress
 * is ignored.
 */
package com.renvofen.seebaby.picture;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.utils.CommonUtils;

class SendCallback implements EMCallBack {
	
	final EMMessage message;
	final ChatImageMutilSelectActivity activity;
	SendCallback(ChatImageMutilSelectActivity activity,EMMessage message){
		this.activity=activity;
		this.message=message;
	}

	@Override
	public void onError(int code, String error) {
		activity.semaphore.release();
	}

	@Override
	public void onProgress(int progress, String desc) {
	}

	@Override
	public void onSuccess() {
		CommonUtils.setMsgSendTime(message);
		activity.semaphore.release();
	}
	
}
