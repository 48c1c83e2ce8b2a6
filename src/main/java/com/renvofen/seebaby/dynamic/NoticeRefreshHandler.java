package com.renvofen.seebaby.dynamic;

import android.os.Handler;
import android.os.Message;

class NoticeRefreshHandler extends Handler {
	final NoticeDynamicFragment owner;

	NoticeRefreshHandler(NoticeDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		// Acts only on 999, and only while listView.k() is false. It switches the mode to
		// PULL_FROM_START before calling m().
		if (999 == msg.what && !owner.listView.k()) {
			owner.listView.setCurrentMode(com.widget.pulltorefresh.j.PULL_FROM_START);
			owner.listView.m();
		}
		super.handleMessage(msg);
	}
}
