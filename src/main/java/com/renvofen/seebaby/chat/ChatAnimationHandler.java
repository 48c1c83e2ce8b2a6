/*
 * Handler that swaps the host activity's microphone image to the micImages entry picked by each
 * message's what value.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.os.Message;

class ChatAnimationHandler extends Handler {

	final ChatActivity activity;

	ChatAnimationHandler(ChatActivity host) {
		this.activity = host;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// Clamps what into 0..13 before indexing, so what=20 shows micImages[13] and what=-3
			// shows micImages[0].
			msg.what = Math.min(13, Math.max(0, msg.what));
			activity.micImage
					.setImageDrawable(activity.micImages[msg.what]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
