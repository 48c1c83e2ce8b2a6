/*
 * Calls notifyDataSetChanged on its ContactAdapter for message code -999, on the looper this
 * handler is bound to.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;

class ContactHandler extends Handler {

	final ContactAdapter adapter;

	ContactHandler(ContactAdapter adapter) {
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
