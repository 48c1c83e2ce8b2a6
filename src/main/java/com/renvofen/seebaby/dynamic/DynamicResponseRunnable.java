/*
 * Applies every reply sent through the fragment's requester on the UI thread, choosing by request
 * type. 1105 loads or appends a page of messages, 1098 removes one message, 1106 empties the list,
 * and 1117 installs a new class list or shows the empty or error tips. Each branch reads and
 * writes the fragment's shared fields directly, and only replies whose code is "-30000" change the
 * list.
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
import com.renvofen.seebaby.DynamicActivity;
import com.renvofen.seebaby.R;

class DynamicResponseRunnable implements Runnable {
	final DynamicListFragment fragment;
	final int code;
	final String msg;
	final Object response;
	final DynamicActivity activity;
	
	DynamicResponseRunnable(DynamicListFragment parent, int nRequestType, String strErrorCode, Object response, 
		DynamicActivity baseActivity) {
		this.fragment = parent;
		this.code = nRequestType;
		this.msg = strErrorCode;
		this.response = response;
		this.activity = baseActivity;
	}
	
	@Override
	public void run() {
		try {
			if (this.code == 1105) {
				// The refresh indicator is stopped for every 1105 reply, before any code check, so
				// a failed reply ends it too.
				this.fragment.listView.onRefreshComplete();
				if ("-30000".equals(this.msg)) {
					// cleared is set by an accepted 1106 reply and reset by each new message
					// request, so a page that lands after a clear cannot refill the list.
					if (!this.fragment.cleared) {
						GroupInfo group = (GroupInfo) this.response;
						if ("10000".equals(group.getCategory())) {
							// refreshing is true for a() reloads and false for b() next-page
							// loads. A reload clears the list and sets page to 0 before adding,
							// while a next page is appended; the badge and unread reset happen
							// only on reload.
							if (this.fragment.refreshing) {
								this.activity.hideBadge(3);
								this.fragment.requester.resetUnreadCount("", 18);
								this.fragment.messages.clear();
								this.fragment.page = 0;
							}
							if (group.getItems() != null) {
								this.fragment.messages.addAll(group.getItems());
								this.fragment.getView().findViewById(R.id.right_action).setVisibility(this.fragment.messages.isEmpty() ? View.GONE : View.VISIBLE);							
								// A page of fewer than 25 items sets noMore, which stops b() from
								// requesting; getCount becomes the cursor for the next b().
								this.fragment.noMore = group.getItems().size() < 25;
								this.fragment.cursor = group.getCount();
								this.fragment.dynamicAdapter.setItems(this.fragment.messages);
								// Only the "ALL" category is cached. page is incremented before it
								// is stored, so a reload stores page 1 and the next page stores 2,
								// the value initView restores.
								if ("ALL".equals(this.fragment.currentClass.resolveCategory())) {
									DynamicCache.put(5, group.getItems(), ++this.fragment.page, this.fragment.cursor);
								}
							}						
						} else if (!TextUtils.isEmpty(group.getSubtitle())) {
							Toast.makeText(this.fragment.getActivity(), group.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
					}
				}
			} else if (this.code == 1098) {
				this.fragment.progressHelper.dismiss();
				if ("-30000".equals(this.msg)) {
					BaseEntity baseEntiy = (BaseEntity) this.response;
					if (!TextUtils.isEmpty(baseEntiy.getSubtitle())) {
						Toast.makeText(this.fragment.getActivity(), baseEntiy.getSubtitle(), Toast.LENGTH_SHORT).show();
					}
					if ("10000".equals(baseEntiy.getCategory())) {
						// The deleted id comes back as a string in the imageUrl field. It is
						// parsed for the cache, so a non-numeric value throws after the adapter
						// removal and is caught below.
						this.fragment.dynamicAdapter.removeByIdString(baseEntiy.getImageUrl());
						DynamicCache.delete(5, Integer.parseInt(baseEntiy.getImageUrl()));
						if (this.fragment.messages.isEmpty()) {
							this.fragment.getView().findViewById(R.id.right_action).setVisibility(View.GONE);
						}
					}
				}
			} else if (this.code == 1106) {
				this.fragment.progressHelper.dismiss();
				if ("-30000".equals(this.msg)) {
					BaseEntity baseEntiy = (BaseEntity) this.response;
					if (!TextUtils.isEmpty(baseEntiy.getSubtitle())) {
						Toast.makeText(this.fragment.getActivity(), baseEntiy.getSubtitle(), Toast.LENGTH_SHORT).show();
					}
					if ("10000".equals(baseEntiy.getCategory())) {
						// cleared makes any 1105 reply still pending be skipped; noMore false,
						// cursor -1 and page 0 return paging to the state that a() starts from.
						this.fragment.cleared = true;
						this.fragment.listView.onRefreshComplete();
						this.fragment.dynamicAdapter.clearItems();
						this.fragment.noMore = false;
						this.fragment.cursor = -1;
						this.fragment.page = 0;
						if (this.fragment.messages.isEmpty()) {
							this.fragment.getView().findViewById(R.id.right_action).setVisibility(View.GONE);
						}
						DynamicCache.removeAll(5);
					}
				}
			} else if (this.code == 1117) {
				this.fragment.progressHelper.dismiss();
				if ("-30000".equals(this.msg)) {
					EntryList2 classes = (EntryList2) this.response;
					if ("10000".equals(classes.getCategory())) {
						// The reply's class list replaces the fragment's list whatever its size; a
						// null or empty list shows the empty tips with reload hidden.
						this.fragment.classList = classes.getEntries();
						if (this.fragment.classList == null || this.fragment.classList.isEmpty()) {
							this.fragment.getView().findViewById(R.id.messageTips).setVisibility(View.VISIBLE);
							this.fragment.getView().findViewById(R.id.getReload).setVisibility(View.GONE);
							TextView tipTV = (TextView) this.fragment.getView().findViewById(R.id.messageTipsTV);
							ImageView tipIV = (ImageView) this.fragment.getView().findViewById(R.id.messageTipsIV);
							tipTV.setText(R.string.list_empty);
							tipIV.setImageResource(R.drawable.public_server_image);
						} else {
							this.fragment.getView().findViewById(R.id.messageTips).setVisibility(View.GONE);
							this.fragment.getView().findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
							try {
								if (this.fragment.classList != null && !this.fragment.classList.isEmpty()) {
									// The first class becomes current and replaces any earlier
									// choice; the new list is then written to SharedListCache for
									// the next start.
									this.fragment.currentClass = this.fragment.classList.get(0);
									((TextView)this.fragment.getView().findViewById(R.id.title)).setText(this.fragment.currentClass.getCode());
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							this.fragment.setClassAdapter(this.fragment.classList);
							SharedListCache.set(this.fragment.classList);
							
							// With cached data, initView already started a load, so a load starts
							// here only when nothing was cached.
							if (!this.fragment.hasCachedData) {
								this.fragment.listView.setRefreshing();
							}
						}
					} else {
						if (!TextUtils.isEmpty(classes.getSubtitle())) {
							Toast.makeText(this.fragment.getActivity(), classes.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
						
						// Error tips appear only without cached data, so a cached list stays
						// usable when this request fails. This branch shows messageException with
						// getReload, while the non-"-30000" branch below uses messageTips and
						// leaves getReload as it was.
						if (!this.fragment.hasCachedData) {
							this.fragment.getView().findViewById(R.id.messageException).setVisibility(View.VISIBLE);
							this.fragment.getView().findViewById(R.id.getReload).setVisibility(View.VISIBLE);
							TextView tipTV = (TextView) this.fragment.getView().findViewById(R.id.messageTipsTV);
							ImageView tipIV = (ImageView) this.fragment.getView().findViewById(R.id.messageTipsIV);
							tipTV.setText(R.string.data_exception);
							tipIV.setImageResource(R.drawable.public_exception_image);
						}
					}
				} else if (!this.fragment.hasCachedData) {
					this.fragment.getView().findViewById(R.id.messageTips).setVisibility(View.VISIBLE);
					TextView tipTV = (TextView) this.fragment.getView().findViewById(R.id.messageTipsTV);
					ImageView tipIV = (ImageView) this.fragment.getView().findViewById(R.id.messageTipsIV);
					tipTV.setText(R.string.data_exception);
					tipIV.setImageResource(R.drawable.public_exception_image);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
