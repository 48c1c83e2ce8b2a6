/*
 * Applies a server response to ActivityDynamicFragment on the UI thread. Only code 1095 is
 * handled. The spinner always stops. Status "-30000" with category "10000" merges the page into
 * items and cache 3, and any other category shows its subtitle as a toast.
 */
package com.renvofen.seebaby.dynamic;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.database.DynamicCache;
import com.elraro.entity.Product2;
import com.elraro.entity.dto.CountedList;
import com.renvofen.seebaby.DynamicActivity;

import java.util.Iterator;

class ActivityResponseTask implements Runnable {
	final ActivityDynamicFragment owner;
	final int code;
	final String status;
	final Object result;
	final DynamicActivity activity;

	ActivityResponseTask(ActivityDynamicFragment owner, int code, String status, Object result, DynamicActivity activity) {
		this.owner = owner;
		this.code = code;
		this.status = status;
		this.result = result;
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			if (code == 1095) {
				owner.listView.onRefreshComplete();
				if ("-30000".equals(status)) {
					CountedList response = ((CountedList) this.result);
					if ("10000".equals(response.getCategory())) {
						// A refresh clears items and sets page 0, so ++page stores 1; an append
						// after page 2 stores 3.
						if (owner.refreshing) {
							owner.loaded = true;
							activity.hideBadge(1);
							owner.requester.resetUnreadCount("", 3);
							owner.items.clear();
							owner.page = 0;
						}
						if (response.getItems() != null) {
							// The waiting id is flagged on its incoming row before the row joins
							// items; if the id is absent, it keeps waiting.
							if (owner.pendingMsgId != Integer.MIN_VALUE) {
								Product2 item;
								for (Iterator<Product2> iterator = response.getItems().iterator(); iterator.hasNext();) {
									item = iterator.next();
									if (owner.pendingMsgId == item.getId()) {
										if (!item.isOnline()) {
											item.setOnline(1);
										}
										owner.pendingMsgId = Integer.MIN_VALUE;
										break;
									}
								}
							}
							owner.items.addAll(response.getItems());
							// Fewer than 25 rows, for example 24, means there is no next page.
							owner.noMore = response.getItems().size() < 25;
							owner.cursor = response.getCount();
							owner.adapter.setItems(owner.items);
							// Only this page is cached, together with the new page and cursor.
							DynamicCache.put(3, response.getItems(), ++owner.page, owner.cursor);
						}
					} else {
						if (!TextUtils.isEmpty(response.getSubtitle())) {
							Toast.makeText(owner.getActivity(), response.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
