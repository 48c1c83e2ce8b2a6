/*
 * Redraws the conversation list on the handler's thread when it receives message code -999, the
 * code markRead sends; any other message causes no redraw.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final ConversationAdapter adapter;

	RefreshHandler(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == -999) {
			adapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}

}
