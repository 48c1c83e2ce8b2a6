package com.elraro.database;

import com.elraro.util.ChatManager;
import com.renvofen.seebaby.HomeActivity;

import java.util.ArrayList;

/**
 * Reads the chat unread count of every conversation CourseCache marks with -1, then shows the sum
 * on the home screen's chat module. A newer sync (another lastSyncTime) makes this one stop.
 */
class UnreadCountTask implements Runnable
{
	final long syncTime;
	
	UnreadCountTask(long syncTime) {
		this.syncTime = syncTime;
	}
	
	@Override
	public void run() {
		try {
			ArrayList<String> codes;
			synchronized (CourseCache.unreadCounts) {
				codes = new ArrayList<String>(CourseCache.unreadCounts.keySet());
			}
			int total = 0;
			for (String code : codes) {
				if (syncTime != CourseCache.lastSyncTime) {
					return;
				}
				Integer count;
				synchronized (CourseCache.unreadCounts) {
					count = CourseCache.unreadCounts.get(code);
				}
				if (count == null || count < 0) {
					count = ChatManager.getInstance().getUnreadCount(code);
					synchronized (CourseCache.unreadCounts) {
						CourseCache.unreadCounts.put(code, count);
					}
				}
				if (count > 0) {
					total += count;
				}
			}
			if (syncTime == CourseCache.lastSyncTime && HomeActivity.instance != null) {
				HomeActivity.instance.setChatTag(total);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
