/*
 * Applies API results to the fragment on the UI thread, branching on request code: 1105 for
 * message pages, 1098 for deletion and 1117 for the group list. Each branch acts only on result
 * code "-30000" and changes state only for category "10000"; other categories show the entry's
 * subtitle as a toast. A page result replaces the list when the fragment flagged a pull from start
 * and appends otherwise, and only the "ALL" group is written to cache group 4.
 */
package com.renvofen.seebaby.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.database.DynamicCache;
import com.elraro.database.SharedListCache;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.GroupInfo;
import com.renvofen.seebaby.R;

class DynamicResponseTask implements Runnable {
	
	final DynamicFragment fragment;
	final int requestCode;
	final String resultCode;
	final Object data;
	
	DynamicResponseTask(DynamicFragment fragment, int primary, String code, Object entry) {
		this.fragment = fragment;
		this.requestCode = primary;
		this.resultCode = code;
		this.data = entry;
	}
	
	@Override
	public void run() {
		try {
			if (requestCode == 1105) {
				// The pull-to-refresh indicator stops for every page response, whatever its
				// result.
				fragment.listView.onRefreshComplete();
				
				if ("-30000".equals(resultCode)) {
					GroupInfo info = (GroupInfo) data;
					if ("10000".equals(info.getCategory())) {
						
						// A pull from start discards the shown items and resets page, so the cache
						// write below counts from page 1 again.
						if (fragment.refreshing) {
							fragment.loaded = true;
							fragment.messages.clear();
							fragment.page = 0;
						}
						
						if (info.getItems() != null) {
							fragment.messages.addAll(info.getItems());

							// A page shorter than the request size of 25 marks the end, e.g. 12
							// items sets noMore, so the next pull from end only posts retryTask.
							fragment.noMore = info.getItems().size() < 25;
							fragment.cursor = info.getCount();
							fragment.messageAdapter.setItems(fragment.messages);

							//针对于全部群，缓存公告数据
							if ("ALL".equals(fragment.currentGroup.resolveCategory())) {
								// page is advanced only here, so groups other than "ALL" keep
								// their page unchanged between loads.
								DynamicCache.put(4, 
										info.getItems(), 
										++fragment.page, 
										fragment.cursor);
							} 
						}
					}
					else if (!TextUtils.isEmpty(info.getSubtitle()))
						Toast.makeText(fragment.getActivity(), info.getSubtitle(), Toast.LENGTH_SHORT)
						.show();
				}
			}
			//删除公告相关
			else if (requestCode == 1098) {
				// The progress dialog from the delete confirmation is dismissed whatever the
				// result.
				fragment.progressHelper.dismiss();

				if ("-30000".equals(resultCode)) {
					BaseEntity be = (BaseEntity) data;
					if (!TextUtils.isEmpty(be.getSubtitle())) {
						Toast.makeText(fragment.getActivity(), be.getSubtitle(), Toast.LENGTH_SHORT)
						.show();
					}

					if ("10000".equals(be.getCategory())) {
						// 根据消息id删除对应界面及缓存中的记录
						fragment.messageAdapter.removeByIdString(be.getImageUrl());
						DynamicCache.delete(4,
									Integer.parseInt(be.getImageUrl()));
					}
				}
			}
			//获取家长群相关
			else if (requestCode == 1117) {
				fragment.progressHelper.dismiss();

				if ("-30000".equals(resultCode)) {
					EntryList2 eList = (EntryList2) data;
					if ("10000".equals(eList.getCategory())) {
						// Each successful group list replaces groups, resets currentGroup to the
						// first entry and stores the list for the next start.
						fragment.groups = eList.getEntries();
						if (fragment.groups != null && !fragment.groups.isEmpty()) {
							fragment.getView().findViewById(R.id.emptyGroupLayout).setVisibility(
									View.GONE);
							fragment.getView().findViewById(R.id.groupDrop).setVisibility(View.VISIBLE);
							try{
								if (fragment.groups != null && !fragment.groups.isEmpty()) {
									fragment.currentGroup = fragment.groups.get(0);
									((TextView) fragment.getView().findViewById(R.id.groupName))
			                			.setText(fragment.currentGroup.getCode());
								}
							}
							catch(Exception e){
								e.printStackTrace();
							}
							//默认选择第一个班级
							fragment.showGroups(fragment.groups);
							SharedListCache.set(fragment.groups);
							
							//显示最近的公告
							if (!fragment.hasGroups) {
								fragment.listView.setRefreshing();
							}
						}
						else {
							// An empty group list shows the empty layout and hides the retry
							// button.
							fragment.getView().findViewById(R.id.emptyGroupLayout).setVisibility(View.VISIBLE);
							fragment.getView().findViewById(R.id.refresh).setVisibility(View.GONE);
							
							TextView tv = (TextView) fragment.getView().findViewById(R.id.emptyGroupText);
							ImageView iv = (ImageView) fragment.getView().findViewById(R.id.emptyGroupImage);
							tv.setText(R.string.icon_hint_3);
							iv.setImageResource(R.drawable.bg_him);
						}
					}
					else {
						if (!TextUtils.isEmpty(eList.getSubtitle())) {
							Toast.makeText(fragment.getActivity(), eList.getSubtitle(), Toast.LENGTH_SHORT)
							.show();
						}
						
						// Error layouts appear only when no cached groups are already on screen.
						if (!fragment.hasGroups) {
							fragment.getView().findViewById(R.id.networkErrorLayout).setVisibility(View.VISIBLE);
							fragment.getView().findViewById(R.id.refresh).setVisibility(View.VISIBLE);
							TextView tv = (TextView) fragment.getView().findViewById(R.id.emptyGroupText);
							ImageView iv = (ImageView) fragment.getView().findViewById(R.id.emptyGroupImage);
							tv.setText(R.string.icon_hint_2);
							iv.setImageResource(R.drawable.bg_break);
						}
					}
				} 
				else {
					if (!fragment.hasGroups) {
						fragment.getView().findViewById(R.id.emptyGroupLayout).setVisibility(View.VISIBLE);
						TextView tv = (TextView) fragment.getView().findViewById(R.id.emptyGroupText);
						ImageView iv = (ImageView) fragment.getView().findViewById(R.id.emptyGroupImage);
						tv.setText(R.string.icon_hint_2);
						iv.setImageResource(R.drawable.bg_break);
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
