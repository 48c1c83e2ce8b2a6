/*
 * Applies, on the UI thread, the read-statistics reply for a class picked in
 * ReadCountClickListener, reaching the activity through parent.parent. On status "-30000" with
 * category "10000", it promotes the pending defaultEntry to selectedEntry, resets every tab and
 * fills the current one. Other categories toast, and other statuses go to showErrorTips.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.dto.ProgressStats;
import com.renvofen.seebaby.R;

class ReadCountResponseTask implements Runnable {

	final ReadCountResponseListener parent;
	final String statusCode;
	final Object data;
	final int requestCode;

	ReadCountResponseTask(ReadCountResponseListener parent, String statusCode, Object data, int requestCode) {
		this.parent = parent;
		this.statusCode = statusCode;
		this.data = data;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		try {
			parent.parent.activity.entityLoader.dismiss();
			if ("-30000".equals(statusCode)) {
				ProgressStats group = (ProgressStats) data;
				int tabIndex = parent.parent.activity.tabIndex;
				if ("10000".equals(group.getCategory())) {
					// With no pending entry, the reply changes nothing beyond the dismissed
					// loader.
					if (parent.parent.activity.defaultEntry != null) {
						parent.parent.activity.selectedEntry = parent.parent.activity.defaultEntry;
						TextView tvClass = (TextView) parent.parent.activity.findViewById(R.id.tv_class);
						tvClass.setText(parent.parent.activity.selectedEntry.getCode());
						parent.parent.activity.adapter.setSelectedId(parent.parent.activity.selectedEntry.getCategory());
						// Cleared, so a later reply reaching this branch is ignored until another
						// class is picked.
						parent.parent.activity.defaultEntry = null;
						parent.parent.activity.showStatistics(group.getTotal(), group.getCompleted());
						// 下标重置
						for (ReadCountTab state : parent.parent.activity.tabStates) {
							state.items.clear();
							state.loaded = false;
							state.pageIndex = 1;
							state.totalPages = -1;
							state.adapter.notifyDataSetChanged();
						}
						// All tabs return to the ReadCountTab defaults; only the current one is
						// then marked loaded and filled.
						parent.parent.activity.tabStates[tabIndex].loaded = true;
						if (group.getItems() != null) {
							parent.parent.activity.tabStates[tabIndex].items.addAll(group.getItems());
							parent.parent.activity.tabStates[tabIndex].totalPages = group.getCorrect();
							parent.parent.activity.tabStates[tabIndex].pageIndex = group.getIncorrect();
							// For example, 30 items leave noMore false, and 10 set it true.
							parent.parent.activity.tabStates[tabIndex].noMore = group.getItems().size() < 30;
							parent.parent.activity.tabStates[tabIndex].adapter.notifyDataSetChanged();
						}
					}
				} else {
					if (!TextUtils.isEmpty(group.getSubtitle())) {
						Toast.makeText(parent.parent.activity, group.getSubtitle(), Toast.LENGTH_SHORT).show();
					}
					if ("100012".equals(group.getCategory())) {
						// defaultEntry is still set here, because only the "10000" path clears it.
						parent.parent.activity.adapter.removeById(parent.parent.activity.defaultEntry.getCategory());
					}
				}
			} else {
				parent.parent.activity.showErrorTips(requestCode, statusCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
