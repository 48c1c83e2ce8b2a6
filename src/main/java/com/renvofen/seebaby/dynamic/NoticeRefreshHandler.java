/*
 * On message 999 from NoticeDeleteReceiver, restarts NoticeDynamicFragment's list from the start
 * unless a refresh is already running.
 */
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
		if (999 == msg.what && !owner.listView.isRefreshing()) {
			owner.listView.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
			owner.listView.setRefreshing();
		}
		super.handleMessage(msg);
	}
}
