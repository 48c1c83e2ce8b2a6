/*
 * Applies OtherRecordFragment's server responses on the UI thread. Code 1109 merges a page into
 * dynamicList and cache 6 the way the other response tasks do, without badge or pending-id
 * handling. Code 1098 closes the progress shown by ConfirmDialogClickListener and removes the
 * returned id.
 */
package com.renvofen.seebaby.dynamic;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.database.DynamicCache;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.GroupInfo;

class DynamicListResponseTask implements Runnable {
	final OtherRecordFragment owner;
	final int code;
	final String status;
	final Object result;

	DynamicListResponseTask(OtherRecordFragment owner, int code, String status, Object result) {
		this.owner = owner;
		this.code = code;
		this.status = status;
		this.result = result;
	}

	@Override
	public void run() {
		try {
			// listView.onRefreshComplete() runs for every 1109 response, whether it succeeded or not.
			if (code == 1109) {
				owner.listView.onRefreshComplete();
				if ("-30000".equals(status)) {
					GroupInfo response = ((GroupInfo) this.result);
					if ("10000".equals(response.getCategory())) {
						// A refresh empties dynamicList and sets page 0, so ++page stores page 1.
						if (owner.refreshing) {
							owner.loaded = true;
							owner.dynamicList.clear();
							owner.page = 0;
						}
						if (response.getItems() != null) {
							owner.dynamicList.addAll(response.getItems());
							// A page of fewer than 25 rows sets noMore.
							owner.noMore = response.getItems().size() < 25;
							owner.cursor = response.getCount();
							owner.adapter.setItems(owner.dynamicList);
							DynamicCache.put(6, response.getItems(), ++owner.page, owner.cursor);
						}
					} else {
						if (!TextUtils.isEmpty(response.getSubtitle())) {
							Toast.makeText(owner.getActivity(), response.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if (code == 1098) {
				// The subtitle toast shows whether or not the category is "10000".
				owner.progressHelper.dismiss();
				if ("-30000".equals(status)) {
					BaseEntity response = (BaseEntity) this.result;
					if (!TextUtils.isEmpty(response.getSubtitle())) {
						Toast.makeText(owner.getActivity(), response.getSubtitle(), Toast.LENGTH_SHORT).show();
					}
					if ("10000".equals(response.getCategory())) {
						// The id comes back as text in getImageUrl and is parsed for the cache
						// key; a non-numeric value throws after the adapter row is removed and
						// lands in the catch.
						owner.adapter.removeByIdText(response.getImageUrl());
						DynamicCache.delete(6, Integer.parseInt(response.getImageUrl()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
