/*
 * Applies, on the UI thread, the statistics reply for a class picked in ApplyCountClickListener,
 * reaching the activity through owner.parent. On status "-30000" with category "10000", it
 * promotes the pending defaultEntry to selectedEntry, resets every tab and loads the first page
 * into the current tab. Other categories toast, and other statuses go to showErrorTips.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.dto.StatsGroup;
import com.renvofen.seebaby.R;

class ApplyCountResponseTask implements Runnable {

	final ApplyCountResponseListener owner;
	final String statusCode;
	final Object data;
	final int requestCode;

	ApplyCountResponseTask(ApplyCountResponseListener owner, String statusCode, Object data, int requestCode) {
		this.owner = owner;
		this.statusCode = statusCode;
		this.data = data;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		try {
			owner.parent.activity.entityLoader.dismiss();
			if ("-30000".equals(statusCode)) {
				StatsGroup group = (StatsGroup) data;
				int tabIndex = owner.parent.activity.tabIndex;
				if ("10000".equals(group.getCategory())) {
					// With no pending entry, the reply changes nothing beyond the dismissed
					// loader.
					if (owner.parent.activity.defaultEntry != null) {
						owner.parent.activity.selectedEntry = owner.parent.activity.defaultEntry;
						TextView tvClass = (TextView) owner.parent.activity.findViewById(R.id.tv_class);
						tvClass.setText(owner.parent.activity.selectedEntry.getCode());
						owner.parent.activity.adapter.setSelectedId(owner.parent.activity.selectedEntry.getCategory());
						// Cleared, so a later reply reaching this branch is ignored until another
						// class is picked.
						owner.parent.activity.defaultEntry = null;
						owner.parent.activity.showStatistics(group.getTotal(), group.getCompleted());
						// 下标重置
						for (ApplyCountTab state : owner.parent.activity.tabStates) {
							state.items.clear();
							state.loaded = false;
							state.pageIndex = 1;
							state.totalPages = -1;
							state.adapter.notifyDataSetChanged();
						}
						// Every tab goes back to the ApplyCountTab defaults; only the current tab
						// is then marked loaded and filled.
						owner.parent.activity.tabStates[tabIndex].loaded = true;
						if (group.getDetails() != null) {
							owner.parent.activity.tabStates[tabIndex].items.addAll(group.getDetails());
							owner.parent.activity.tabStates[tabIndex].totalPages = group.getCorrect();
							owner.parent.activity.tabStates[tabIndex].pageIndex = group.getIncorrect();
							// Fewer than 30 details sets noMore: 8 details set it true, and 30
							// leave it false.
							owner.parent.activity.tabStates[tabIndex].noMore = group.getDetails().size() < 30;
							owner.parent.activity.tabStates[tabIndex].adapter.notifyDataSetChanged();
						}
					}
				} else {
					if (!TextUtils.isEmpty(group.getSubtitle())) {
						Toast.makeText(owner.parent.activity, group.getSubtitle(), Toast.LENGTH_SHORT).show();
					}
					if ("100012".equals(group.getCategory())) {
						// defaultEntry is still set here, because only the "10000" path clears it.
						owner.parent.activity.adapter.removeById(owner.parent.activity.defaultEntry.getCategory());
					}
				}
			} else {
				owner.parent.activity.showErrorTips(requestCode, statusCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
