/*
 * Refreshes a SendListAdapter on this handler's thread when a message with code -999 arrives;
 * exceptions from the refresh are printed, not rethrown.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {

	final SendListAdapter adapter;
	AdapterHandler(SendListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (msg.what == -999) {
				adapter.notifyDataSetChanged();
			}
		} catch (Exception cause) {
			cause.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
