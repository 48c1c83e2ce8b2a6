/*
 * Turns the adapter's refresh message into notifyDataSetChanged on the handler's looper thread;
 * any other message code only reaches the base handler.
 */
package com.ui.adapter;

import android.os.Handler;
import android.os.Message;

class RefreshHandler3 extends Handler {
	RefreshHandler3(ExpandableGridAdapter adapter){
		this.owner = adapter;
	}
	
	final ExpandableGridAdapter owner;
	
	@Override
	public void handleMessage(Message msg) {
		// -666 is the adapter's refresh message
		if(msg.what == -666){
			owner.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}
}
