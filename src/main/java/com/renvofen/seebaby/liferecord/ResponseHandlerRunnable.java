/*
 * Applies one ApiClient reply to OtherRecordFragment on the UI thread, branching on the request
 * code. 1199 carries a page of list items, 1200 answers the delete sent from RecordItemListener,
 * 12001 empties the adapter, and 1117 delivers the options shown in the selector bar. Within each
 * branch, the string code "-30000" and the category "10000" select the path that updates the
 * fragment. Other codes go back to the activity through dispatchResponse or show an empty or
 * failure panel. Any other request code is ignored, and exceptions are logged rather than thrown.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.database.SharedListCache;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import android.view.View;

class ResponseHandlerRunnable implements Runnable {
	final OtherRecordFragment owner;
	final BaseActivity activity;
	final int requestCode;
	final String code;
	final Object data;

	ResponseHandlerRunnable(OtherRecordFragment owner, BaseActivity activity,
			int requestCode, String code, Object data) {
		this.owner = owner;
		this.activity = activity;
		this.requestCode = requestCode;
		this.code = code;
		this.data = data;
	}

	/**
	 * Hands replies that this class does not handle itself to the host activity's own onResponse.
	 */
	public void dispatchResponse() {
		this.activity.onResponse(this.requestCode, this.code, this.data);
	}

	@Override
	public void run() {
		try {
			if (this.requestCode == 1199) {
				// Ends the pull animation before any branch, so it stops even on failure replies.
				this.owner.refreshListView.onRefreshComplete();
				if ("-30000".equals(this.code)) {
					// While replaceData is set, "-30000" list replies are ignored;
					// RecordClickListener clears it before each category switch.
					if (!this.owner.replaceData) {
						SectionInfo info = (SectionInfo) this.data;
						if ("10000".equals(info.getCategory())) {
							ArrayList<Survey> surveyList = info.getOptions();
							// A null options list clears the records and shows the no-network
							// panel with the common empty text.
							if (surveyList == null) {
								this.owner.uniqueRecords.clear();
								this.owner.refreshListView
										.setEmptyView(this.owner.getView()
												.findViewById(R.id.rl_no_network));
								TextView tvEmpty = (TextView) this.owner.getView()
										.findViewById(R.id.tv_empty);
								ImageView ivEmpty = (ImageView) this.owner
										.getView().findViewById(
												R.id.iv_internet_info);
								tvEmpty.setText(this.owner
										.getString(R.string.EKBBBaseCommon_EMPTY));
								ivEmpty.setImageResource(R.drawable.jump);
							}
							if (surveyList != null) {
								// A refresh restarts from page 1 and drops both the records and
								// the seen ids. Otherwise the page counter advances by one, for
								// example from 2 to 3.
								if (this.owner.isRefreshing) {
									this.owner.uniqueRecords.clear();
									this.owner.seenIds.clear();
									this.owner.currentPage = 1;
								} else {
									this.owner.currentPage += 1;
								}
								// A page with fewer than pageSize items sets loadScheduled; a full
								// page clears it.
								this.owner.loadScheduled = (surveyList.size() < OtherRecordFragment.pageSize);
								this.owner.addUniqueRecords(surveyList);
								this.owner.pullAdapter
										.setItems(this.owner.uniqueRecords);
							}
						} else if (!TextUtils.isEmpty(info.getSubtitle())) {
							ToastUtils.showToast(this.owner
									.getActivity(), info.getSubtitle());
						}
					}
				} else {
					// pendingFlag attaches the no-network empty view only on the first failing
					// reply; later failures only go to dispatchResponse.
					if (!this.owner.pendingFlag) {
						this.owner.pendingFlag=true;
						this.owner.refreshListView
								.setEmptyView(this.owner.getView().findViewById(R.id.rl_no_network));
					}
					dispatchResponse();
				}
			} else if (this.requestCode == 1200) {
				this.owner.loadingHelper.dismiss();
				if ("-30000".equals(this.code)) {
					BaseEntity info = (BaseEntity) this.data;
					if ("10000".equals(info.getCategory())) {
						this.owner.refreshListView.onRefreshComplete();
						// lastLoadedId still holds the id sent by RecordItemListener.onChoose, so
						// the deleted item is removed locally without reloading.
						this.owner.pullAdapter.removeItemById(this.owner.lastLoadedId);
						// When no records remain, the common empty text and icon replace the list.
						if (this.owner.uniqueRecords.isEmpty()) {
							this.owner.refreshListView.setEmptyView(this.owner
									.getView().findViewById(R.id.rl_no_network));
							TextView tvEmpty = (TextView) this.owner.getView()
									.findViewById(R.id.tv_empty);
							ImageView ivEmpty = (ImageView) this.owner.getView()
									.findViewById(R.id.iv_internet_info);
							tvEmpty.setText(this.owner
									.getString(R.string.EKBBBaseCommon_EMPTY));
							ivEmpty.setImageResource(R.drawable.jump);
						}
					} else if (!TextUtils.isEmpty(info.getSubtitle())) {
						ToastUtils.showToast(this.owner.getActivity(), info.getSubtitle());
					}
				} else {
					dispatchResponse();
				}
				// Reset on every 1200 reply that gets this far, which reopens the delete guard in
				// RecordItemListener.onChoose; an exception in an earlier step skips it.
				this.owner.lastLoadedId = OtherRecordFragment.noValue;
			} else if (this.requestCode == 12001) {
				this.owner.loadingHelper.dismiss();
				if ("-30000".equals(this.code)) {
					BaseEntity info = (BaseEntity) this.data;
					if ("10000".equals(info.getCategory())) {
						this.owner.refreshListView.onRefreshComplete();
						// Drops every item from the adapter; the empty panel appears only if
						// uniqueRecords is also empty.
						this.owner.pullAdapter.clear();
						if (this.owner.uniqueRecords.isEmpty()) {
							this.owner.refreshListView.setEmptyView(this.owner.getView().findViewById(R.id.rl_no_network));
							TextView tvEmpty = (TextView) this.owner.getView().findViewById(R.id.tv_empty);
							ImageView ivEmpty = (ImageView) this.owner.getView().findViewById(R.id.iv_internet_info);
							tvEmpty.setText(this.owner.getString(R.string.EKBBBaseCommon_EMPTY));
							ivEmpty.setImageResource(R.drawable.jump);
						}
					} else if (!TextUtils.isEmpty(info.getSubtitle())) {
						ToastUtils.showToast(this.owner.getActivity(), info.getSubtitle());
					}
				} else {
					dispatchResponse();
				}
			} else if (this.requestCode == 1117) {
				this.owner.loadingHelper.dismiss();
				if ("-30000".equals(this.code)) {
					EntryList2 api = (EntryList2) this.data;
					if ("10000".equals(api.getCategory())) {
						// The reply's entries replace the fragment's option list outright.
						this.owner.records = api.getEntries();
						if (this.owner.records != null && !this.owner.records.isEmpty()) {
							this.owner.getView().findViewById(R.id.rl_no_network).setVisibility(View.GONE);
							this.owner.getView().findViewById(R.id.ll_bmp_bar).setVisibility(View.VISIBLE);
							try {
								if ((this.owner.records != null)
										&& (!this.owner.records.isEmpty())) {
									// The first option becomes the selection, and its code is
									// shown in the bar title.
									this.owner.selectedRecord = (ConversationOption) this.owner.records
											.get(0);
									TextView tvConversation = (TextView) this.owner
											.getView().findViewById(R.id.tv_conversation_bmp);
									tvConversation.setText(this.owner.selectedRecord
											.getCode());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							this.owner.showRecords(this.owner.records);
							// The list is stored in SharedListCache, and a refresh is started only
							// when cachedLoaded is false.
							SharedListCache.set(this.owner.records);
							if (!this.owner.cachedLoaded) {
								this.owner.refreshListView.setRefreshing();
							}
						} else {
							// An empty or null list hides the refresh area and shows the
							// tags-empty text and icon, with the retry hint hidden.
							this.owner.getView().findViewById(R.id.rl_no_network).setVisibility(View.VISIBLE);
							this.owner.getView().findViewById(R.id.rl_role_refresh).setVisibility(View.GONE);
							TextView tvEmpty = (TextView) this.owner.getView().findViewById(R.id.tv_empty);
							ImageView ivEmpty = (ImageView) this.owner.getView().findViewById(R.id.iv_internet_info);
							TextView tvRetry = (TextView) this.owner.getView().findViewById(R.id.lbl_hint);
							tvRetry.setVisibility(View.GONE);
							tvEmpty.setText(R.string.EKBBBaseTeacher_TEACHER_TAGS_EMPTY);
							ivEmpty.setImageResource(R.drawable.reclass);
						}
					} else {
						if (!TextUtils.isEmpty(api.getSubtitle())) {
							Toast.makeText(this.owner.getActivity(), api.getSubtitle(), Toast.LENGTH_SHORT).show();
						}
						// Failure panels appear only when cachedLoaded is false; otherwise the
						// current view is left unchanged.
						if (!this.owner.cachedLoaded) {
							this.owner.getView().findViewById(R.id.fail_load).setVisibility(View.VISIBLE);
							this.owner.getView().findViewById(R.id.rl_role_refresh).setVisibility(View.VISIBLE);
							TextView tvEmpty = (TextView) this.owner.getView().findViewById(R.id.tv_empty);
							ImageView ivEmpty = (ImageView) this.owner.getView().findViewById(R.id.iv_internet_info);
							tvEmpty.setText(R.string.EKBBBaseTeacher_TEACHER_ACCESS_DENIED_EMPTY);
							TextView tvRetry = (TextView) this.owner.getView().findViewById(R.id.lbl_hint);
							tvRetry.setVisibility(View.GONE);
							ivEmpty.setImageResource(R.drawable.deny);
						}
					}
				} else if (!this.owner.cachedLoaded) {
					this.owner.getView().findViewById(R.id.rl_no_network).setVisibility(View.VISIBLE);
					TextView tvEmpty = (TextView) this.owner.getView().findViewById(R.id.tv_empty);
					ImageView ivEmpty = (ImageView) this.owner.getView().findViewById(R.id.iv_internet_info);
					tvEmpty.setText(R.string.EKBBBaseTeacher_TEACHER_ACCESS_DENIED_EMPTY);
					TextView tvRetry = (TextView) this.owner.getView().findViewById(R.id.lbl_hint);
					tvRetry.setVisibility(View.GONE);
					ivEmpty.setImageResource(R.drawable.deny);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
