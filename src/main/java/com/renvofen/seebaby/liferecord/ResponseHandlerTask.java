/*
 * Runnable that applies one server reply to RecordFragment, choosing the branch by request code.
 * In most branches, a result code of "-30000" with category "10000" updates the adapter and
 * ListPageCache. Another category shows a non-empty subtitle as a toast, and any other result code
 * is passed to the activity's onResponse. Branches for guarded requests also dismiss the progress
 * helper and set lastTime or lastRecordId back to invalidId, which lets the listeners start the
 * next request.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.database.ListPageCache;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.AccountWrapper;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.PayloadHolder;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ResponseHandlerTask implements Runnable {
	final RecordFragment fragment;
	
	final BaseActivity activity;
	final int requestCode;
	final String resultCode;
	final Object response;
	
	ResponseHandlerTask(RecordFragment fragment, BaseActivity activity, int requestCode, String resultCode, Object response) {
		this.fragment = fragment;
		this.activity = activity;
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.response = response;
	}
	
	/**
	 * Hands the reply to the activity's own onResponse; used when the result code is not "-30000".
	 */
	public void deliverResponse() {
		activity.onResponse(requestCode, resultCode, response);
	}
	
	@Override
	public void run() {
		try {
			if (requestCode == 11481) {
				// The refresh indicator is stopped first, whatever the result.
				fragment.recordListView.onRefreshComplete();
				if ("-30000".equals(resultCode)) {
					SectionInfo section = (SectionInfo) response;
					if ("10000".equals(section.getCategory())) {
						fragment.updateLatestView(section.getDetail());
						ArrayList<Survey> pojoList = section.getOptions();
						// A null options list is replaced by a list holding one Survey(true).
						if (pojoList == null) {
							pojoList = new ArrayList<Survey>();
							pojoList.add(new Survey(true));
						}
						if (pojoList != null) {
							// A refresh starts over: it clears the list and id map, resets the
							// page to 1 and asks loadExtraRecords for 20; otherwise the reply is
							// counted as the next page.
							if (fragment.isRefreshing) {
								fragment.recordList.clear();
								fragment.recordIdMap.clear();
								fragment.currentPage = 1;
								fragment.lifeRecordRequest.loadExtraRecords("", 20);
							} else {
								fragment.currentPage ++;
							}
							// e.g. if pageSize were 20, a reply of 12 options would mark no more
							// data, while 20 would not.
							fragment.isNoMoreData = pojoList.size() < RecordFragment.pageSize;
							fragment.addNewRecords(pojoList);
							fragment.recordAdapter.setFeeds(fragment.recordList);
							ListPageCache.setPage(pojoList, fragment.currentPage);
						}
					} else if (!TextUtils.isEmpty(section.getSubtitle())) {
						ToastUtils.showToast(fragment.getActivity(), section.getSubtitle());
					}
				} else {
					// The empty view is attached only on the first failed load, tracked by
					// isUnusedFlag.
					if (!fragment.isUnusedFlag) {
						fragment.isUnusedFlag = true;
						fragment.recordListView.setEmptyView(fragment.getView().findViewById(R.id.no_microalbum_found_pic));
					}
					deliverResponse();
				}
			} else if (requestCode == 1153) {
				fragment.recordHelper.dismiss();
				if ("-30000".equals(resultCode)) {
					PayloadHolder holder = (PayloadHolder) response;
					if ("10000".equals(holder.getCategory())) {
						// The adapter updates the record held in lastTime with the payload, and
						// the returned items are cached under lastTime.
						ListPageCache.saveItemsByLong(fragment.lastTime, fragment.recordAdapter.updateLikes(fragment.lastTime, holder.getPayload()));
					} else {
						if (!TextUtils.isEmpty(holder.getSubtitle())) {
							ToastUtils.showToast(fragment.getActivity(), holder.getSubtitle());
						}
						// Category "0" removes the record from the adapter.
						if ("0".equals(holder.getCategory())) {
							fragment.recordAdapter.removeRecord(fragment.lastTime);
						}
					}
				} else {
					deliverResponse();
				}
				// Reset after either result code, freeing lastTime for the next like or delete.
				fragment.lastTime = RecordFragment.invalidId;
			} else if (requestCode == 1154) {
				fragment.recordHelper.dismiss();
				if ("-30000".equals(resultCode)) {
					BaseEntity entity = (BaseEntity) response;
					if ("10000".equals(entity.getCategory())) {
						// isLatestMode, set by whichever listener started the request, picks
						// removeLike or removeComment; both take lastRecordId and oldestRecordId.
						if (fragment.isLatestMode) {
							ListPageCache.saveItemsById(fragment.lastRecordId, fragment.recordAdapter.removeLike(fragment.lastRecordId, fragment.oldestRecordId));
						} else {
							ListPageCache.saveRawItems(fragment.lastRecordId, fragment.recordAdapter.removeComment(fragment.lastRecordId, fragment.oldestRecordId));
						}
					} else {
						if (!TextUtils.isEmpty(entity.getSubtitle())) {
							ToastUtils.showToast(fragment.getActivity(), entity.getSubtitle());
						}
						if ("0".equals(entity.getCategory())) {
							fragment.recordAdapter.removeRecord((long) fragment.lastRecordId);
						}
					}
				} else {
					deliverResponse();
				}
				// Freeing lastRecordId lets the next interaction delete or comment start.
				fragment.lastRecordId = RecordFragment.invalidId;
			} else if (requestCode == 1152) {
				fragment.recordHelper.dismiss();
				if ("-30000".equals(resultCode)) {
					AccountWrapper wrapper = (AccountWrapper) response;
					if ("10000".equals(wrapper.getCategory())) {
						// The returned account is added as a comment to the record held in
						// lastRecordId, and the result is cached under that id.
						ListPageCache.saveRawItems(fragment.lastRecordId, fragment.recordAdapter.addComment(fragment.lastRecordId, wrapper.getAccount()));
					} else {
						if (!TextUtils.isEmpty(wrapper.getSubtitle())) {
							ToastUtils.showToast(fragment.getActivity(), wrapper.getSubtitle());
						}
						if ("0".equals(wrapper.getCategory())) {
							fragment.recordAdapter.removeRecord((long) fragment.lastRecordId);
						}
					}
				} else {
					deliverResponse();
				}
				fragment.lastRecordId = RecordFragment.invalidId;
			} else if (requestCode == 1155) {
				fragment.recordHelper.dismiss();
				if ("-30000".equals(resultCode)) {
					TaskWrapper wrapper = (TaskWrapper) response;
					if ("10000".equals(wrapper.getCategory())) {
						// The deleted record is removed from both the adapter and the page cache;
						// the integral toast appears only for quantity 1.
						fragment.recordAdapter.removeRecord(fragment.lastTime);
						ListPageCache.delete(fragment.lastTime);
						if(wrapper.getItem().getQuantity()==1)
							activity.showIntegralToast(wrapper.getItem());
					} else if (!TextUtils.isEmpty(wrapper.getSubtitle())) {
						ToastUtils.showToast(fragment.getActivity(), wrapper.getSubtitle());
					}
				} else {
					deliverResponse();
				}
				fragment.lastTime = RecordFragment.invalidId;
			} else if (requestCode == 11482) {
				fragment.recordListView.onRefreshComplete();
				if ("-30000".equals(resultCode)) {
					SectionInfo section = (SectionInfo) response;
					if ("10000".equals(section.getCategory())) {
						if (section.getOptions() != null) {
							// This reply disables pull-to-refresh and appends the options; it
							// neither clears the list nor changes currentPage, and no busy flag is
							// reset.
							fragment.recordListView.setMode(com.widget.pulltorefresh.Mode.DISABLED);
							fragment.addNewRecords(section.getOptions());
							fragment.recordAdapter.setFeeds(fragment.recordList);
						}
					} else if (!TextUtils.isEmpty(section.getSubtitle())) {
						ToastUtils.showToast(fragment.getActivity(), section.getSubtitle());
					}
				} else {
					if (!fragment.isUnusedFlag) {
						fragment.isUnusedFlag = true;
						fragment.recordListView.setEmptyView(fragment.getView().findViewById(R.id.no_microalbum_found_pic));
					}
					deliverResponse();
				}
			} else if (requestCode == 1203 && "-30000".equals(resultCode)) {
				BaseEntity entity = (BaseEntity) response;
				if (!"10000".equals(entity.getCategory()) && !TextUtils.isEmpty(entity.getSubtitle())) {
					Log.d("1237", "提交浏览次数失败" + entity.getImageUrl());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
