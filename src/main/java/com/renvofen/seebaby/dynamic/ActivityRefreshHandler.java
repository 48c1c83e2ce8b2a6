/*
 * Restarts a pull-from-start refresh of ActivityDynamicFragment when message 999 arrives, skipping
 * it while a refresh is already running.
 */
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
		if (999 == msg.what && !owner.listView.isRefreshing()) {
			owner.listView.setCurrentMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
			owner.listView.setRefreshing();
		}
		super.handleMessage(msg);
	}
}
