/*
 * Loop that, while activity.polling is true, checks about once a second whether a sign-list fetch
 * is due. If the first entry returned is not in the list the activity holds, it asks the UI thread
 * to refresh. activity.sdMode picks getBabySignInList or getTeacherSignInList, and the matching
 * held list.
 */
package com.renvofen.seebaby.sign;

import com.api.request.ApiClient;
import com.elraro.entity.Book;
import com.elraro.entity.dto.SectionGroup;

import java.util.ArrayList;

// 签到消息轮询后台线程
class SignPollThread extends Thread {

	final SignMessageActivity activity;

	SignPollThread(SignMessageActivity outer) {
		super();
		this.activity = outer;
	}

	@Override
	public void run() {
		super.run();
		final ApiClient client = new ApiClient();
		while (activity.polling) {
			boolean needUpdate = false;
			try {
				// A fetch is due after a received broadcast or once pollIntervalMillis has passed;
				// with 30000 ms, a check 31 s after the last fetch qualifies.
				if (activity.receivedBroadcast
						|| System.currentTimeMillis()
								- activity.lastRefreshTime > activity.pollIntervalMillis) {
					// The time is recorded before the request, so a failing request still waits a
					// full interval.
					activity.lastRefreshTime = System.currentTimeMillis();
					SectionGroup group = null;
					if (activity.sdMode) {
						group = client.getBabySignInList("", 1, -1, 1);
					} else {
						group = client.getTeacherSignInList("", 1, -1, 1);
					}
					if (group != null) {
						ArrayList<Book> books = group.getEntries();
						if (books != null && books.size() > 0) {
							// The first entry is tested with contains, so the result depends on
							// Book's equality.
							final Book book = books.get(0);
							if (activity.sdMode) {
								if (activity.sdSignList == null
										|| !activity.sdSignList.contains(book)) {
									needUpdate = true;
								}
							} else {
								if (activity.teacherSignList == null
										|| !activity.teacherSignList
												.contains(book)) {
									needUpdate = true;
								}
							}
						}
					}

					// 最新的一条不在当前列表中时刷新列表
					if (needUpdate) {
						activity.runOnUiThread(new RefreshRunnable(this));
					} else {
						if (activity.receivedBroadcast) {
							activity.fetchSignList(!activity.sdMode);
						}
					}
					// Cleared after each handled check, so one broadcast forces one check.
					activity.receivedBroadcast = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
