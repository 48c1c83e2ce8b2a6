/*
 * Applies two kinds of response on the UI thread, chosen by requestCode: 1117 fills the class list
 * and title, and 1102 fills the statistics and the current tab's page of entries. Each branch
 * dismisses the loader first, then branches on the status string and on the payload's category.
 * Any exception, including a failed cast of data, is printed and swallowed by the outer catch.
 */
package com.renvofen.seebaby.count;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.StatsGroup;
import com.renvofen.seebaby.R;

class ApplyCountLoadTask implements Runnable {

	final ApplyCountActivity activity;
	final int requestCode;
	final String statusCode;
	final Object data;

	ApplyCountLoadTask(ApplyCountActivity activity, int requestCode, String statusCode, Object data) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.statusCode = statusCode;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			if (requestCode == 1117) {
				activity.entityLoader.dismiss();
				// Any other status shows the empty tip with the no-data text and icon.
				if ("-30000".equals(statusCode)) {
					EntryList2 entryList = (EntryList2) data;
					if ("10000".equals(entryList.getCategory())) {
						activity.items = entryList.getEntries();
						// A null or empty list shows the no-class tip with the reload button
						// hidden.
						if (activity.items == null || activity.items.isEmpty()) {
							// 无班级
							activity.findViewById(R.id.layout_empty_tip).setVisibility(View.VISIBLE);
							activity.findViewById(R.id.btn_reload).setVisibility(View.GONE);
							TextView tvTips = (TextView) activity.findViewById(R.id.tv_tips);
							ImageView ivTips = (ImageView) activity.findViewById(R.id.iv_tips);
							tvTips.setText(R.string.count_tips_no_class);
							ivTips.setImageResource(R.drawable.icon_no_class);
						} else {
							activity.findViewById(R.id.layout_empty_tip).setVisibility(View.GONE);
							activity.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
							// 设置标题
							try {
								// The first class becomes selectedEntry and its code becomes the
								// title; a failure here is caught locally, so setItems and
								// showCurrentTab still run.
								if (activity.items != null && !activity.items.isEmpty()) {
									activity.selectedEntry = activity.items.get(0);
									TextView tvClass = (TextView) activity.findViewById(R.id.tv_class);
									tvClass.setText(activity.selectedEntry.getCode());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							activity.setItems(activity.items);
							activity.showCurrentTab();
						}
					} else {
						// Other categories toast the subtitle when there is one and show the tip
						// with the reload button visible.
						if (!TextUtils.isEmpty(entryList.getSubtitle())) {
							Toast.makeText(activity, entryList.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
						activity.findViewById(R.id.rl_moor_tips).setVisibility(View.VISIBLE);
						activity.findViewById(R.id.btn_reload).setVisibility(View.VISIBLE);
						TextView tvTips = (TextView) activity.findViewById(R.id.tv_tips);
						ImageView ivTips = (ImageView) activity.findViewById(R.id.iv_tips);
						tvTips.setText(R.string.count_tips_no_data);
						ivTips.setImageResource(R.drawable.icon_no_conversation);
					}
				} else {
					activity.findViewById(R.id.layout_empty_tip).setVisibility(View.VISIBLE);
					TextView tvTips = (TextView) activity.findViewById(R.id.tv_tips);
					ImageView ivTips = (ImageView) activity.findViewById(R.id.iv_tips);
					tvTips.setText(R.string.count_tips_no_data);
					ivTips.setImageResource(R.drawable.icon_no_conversation);
				}
			} else if (requestCode == 1102) {
				activity.entityLoader.dismiss();
				// The pull-to-refresh spinner is stopped whatever the status.
				activity.gridView.onRefreshComplete();
				if ("-30000".equals(statusCode)) {
					StatsGroup group = (StatsGroup) data;
					// 过滤错误的数据
					if (activity.isTabChanged(group.getImageUrl())) {
						// Only replies accepted by isTabChanged reach this point; tabIndex is read
						// once, so every write below goes to that same tab.
						int tabIndex = activity.tabIndex;
						if ("10000".equals(group.getCategory())) {
							activity.showStatistics(group.getTotal(), group.getCompleted());
							// When refreshing, the old list is dropped and the tab is marked
							// loaded; otherwise the new details are appended as the next page.
							if (activity.tabStates[tabIndex].refreshing) {
								// clear data
								activity.tabStates[tabIndex].items.clear();
								// update flags
								activity.tabStates[tabIndex].loaded = true;
							}
							if (group.getDetails() != null) {
								activity.tabStates[tabIndex].items.addAll(group.getDetails());
								activity.tabStates[tabIndex].totalPages = group.getCorrect();
								activity.tabStates[tabIndex].pageIndex = group.getIncorrect();
								// A page shorter than 30 ends paging: 30 details leave noMore
								// false, and 12 set it true.
								activity.tabStates[tabIndex].noMore = group.getDetails().size() < 30;
								activity.tabStates[tabIndex].adapter.notifyDataSetChanged();
							}
						} else if (!TextUtils.isEmpty(group.getSubtitle())) {
							Toast.makeText(activity, group.getSubtitle(), Toast.LENGTH_SHORT).show();
							if ("100012".equals(group.getCategory())) {
								// This removal runs only when the subtitle was non-empty, because
								// it sits inside that check.
								activity.adapter.removeById(activity.defaultEntry.getCategory());
							}
						}
					}
				} else if (!"".equals(data) && activity.isTabChanged((String) data)) {
					activity.showErrorTips(requestCode, statusCode, data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
