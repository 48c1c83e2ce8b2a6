package com.renvofen.seebaby.dynamic;

import android.os.Handler;
import android.os.Message;

class ActivityRefreshHandler extends Handler {
	final ActivityDynamicFragment owner;

	ActivityRefreshHandler(ActivityDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Acts only on 999, sent by ActivityDeleteReceiver, and only while listView.k() is false.
		if (999 == msg.what && !owner.listView.k()) {
			owner.listView.setCurrentMode(com.widget.pulltorefresh.j.PULL_FROM_START);
			owner.listView.m();
		}
		super.handleMessage(msg);
	}
}
