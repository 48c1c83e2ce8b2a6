/*
 * UI-thread handler for ImageSendTask: message 1, posted when an image path cannot be resolved,
 * shows the send-failure toast; other messages are ignored.
 */
package com.renvofen.seebaby.picture;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvofen.seebaby.R;

class ToastHandler extends Handler {
	
	final ChatImageMutilSelectActivity activity;
	
	ToastHandler(ChatImageMutilSelectActivity activity){
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			Toast.makeText(activity.getApplicationContext(), R.string.send_video_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
