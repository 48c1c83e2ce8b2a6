/*
 * Applies one ApiClient response to LifeRecordFragment on the UI thread, choosing a branch by
 * request code. 1198 rebuilds or extends the record list. 1153 and 1152 add a comment or reply
 * through the adapter and cache, 1154 removes one, and 1155 deletes a post. When message is
 * "-30000" the body is cast and read, and the change is applied only for category "10000". Any
 * other message is passed to the activity's onResponse via dispatchResponse.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;

import com.elraro.database.ListPageCache;
import com.elraro.entity.Survey;
import com.elraro.entity.dto.AccountWrapper;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.PayloadHolder;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ResponseRunnable2 implements Runnable {
    final int responseCode;
    /**
     * Holds the errorType argument of the ApiClient callback; it selects between handling here and
     * dispatching.
     */
    final String message;
    final Object response;
    final LifeRecordFragment owner;
    /**
     * Activity captured when the response arrived; unhandled results go to it instead of a fresh
     * getActivity lookup.
     */
    final BaseActivity activity;

    ResponseRunnable2(LifeRecordFragment owner, BaseActivity activity,
                      int responseCode, String message, Object response) {
        this.owner = owner;
        this.activity = activity;
        this.responseCode = responseCode;
        this.message = message;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // List page reply; the refresh indicator is ended for every outcome.
            if (responseCode == 1198) {
                owner.listView.onRefreshComplete();
                if ("-30000".equals(message)) {
                    SectionInfo info = (SectionInfo) response;
                    if ("10000".equals(info.getCategory())) {
                        // On success the section detail becomes the header's latest record, read
                        // later by the header click, and the options are the page.
                        owner.latestRecord = info.getDetail();
                        ArrayList<Survey> records = info.getOptions();
                        // A null page becomes a one-item list holding a placeholder Survey(true),
                        // so the adapter still receives a row. Its size of 1 is below pageSize,
                        // which also sets noMoreData.
                        if (records == null) {
                            records = new ArrayList<Survey>();
                            Survey temp = new Survey(true);
                            records.add(temp);
                        }
                        if (records != null) {
                            // A reload clears the list and duplicate keys and restarts at page 1;
                            // a pull-up advances pageIndex, for example from 2 to 3.
                            if (owner.refreshing) {
                                owner.records.clear();
                                owner.recordIds.clear();
                                owner.pageIndex = 1;
                            } else {
                                owner.pageIndex++;
                            }
                            // With pageSize 25, a page of 25 rows keeps paging open and 24 rows
                            // closes it. The size is taken before appendRecords drops duplicates.
                            owner.noMoreData = (records.size() < LifeRecordFragment.pageSize);
                            owner.appendRecords(records);
                            // The adapter receives the whole accumulated list, not only the new
                            // page.
                            owner.adapter.setItems(owner.records);
                        }
                    } else {
                        if (!TextUtils.isEmpty(info.getSubtitle())) {
                            ToastUtils.showToast(owner.getActivity(), info.getSubtitle());
                        }
                    }
                } else {
                    // For any other message the empty view is attached once, so an empty list
                    // shows it from then on, and the response goes to the activity.
                    if (!owner.emptyViewAttached) {
                        owner.emptyViewAttached = true;
                        owner.listView.setEmptyView(owner.getView().findViewById(R.id.ll_empty_view));
                    }
                    dispatchResponse();
                }
            } else if (responseCode == 1153) {
                // Comment reply for the record in pendingId. On success the adapter's updated list
                // is cached under that id.
                owner.loadingHelper.dismiss();
                if ("-30000".equals(message)) {
                    PayloadHolder comment = (PayloadHolder) response;

                    if ("10000".equals(comment.getCategory())) {
                        ListPageCache.saveItemsByLong(owner.pendingId,
                                owner.adapter.addComment(owner.pendingId, comment.getPayload()));
                    } else {
                        if (!TextUtils.isEmpty(comment.getSubtitle())) {
                            ToastUtils.showToast(owner.getActivity(), comment.getSubtitle());
                        }
                        // Category "0" also removes the post from the adapter; the 1152 and 1154
                        // branches do the same with currentId.
                        if ("0".equals(comment.getCategory())) {
                            owner.adapter.removePost(owner.pendingId);
                        }
                    }
                } else {
                    dispatchResponse();
                }
                // Reset on every outcome, errors included, so the next comment request can start.
                owner.pendingId = LifeRecordFragment.noValue;
            } else if (responseCode == 1152) {
                // Same shape as the 1153 branch, but keyed by currentId and taking an account from
                // the body.
                owner.loadingHelper.dismiss();
                if ("-30000".equals(message)) {
                    AccountWrapper comment = (AccountWrapper) response;
                    if ("10000".equals(comment.getCategory())) {
                        ListPageCache.saveRawItems(owner.currentId,
                                owner.adapter.addReply(owner.currentId, comment.getAccount()));
                    } else {
                        if (!TextUtils.isEmpty(comment.getSubtitle())) {
                            ToastUtils.showToast(owner.getActivity(), comment.getSubtitle());
                        }
                        if ("0".equals(comment.getCategory())) {
                            owner.adapter.removePost((long) owner.currentId);
                        }
                    }
                } else {
                    dispatchResponse();
                }
                owner.currentId = LifeRecordFragment.noValue;
            } else if (responseCode == 1154) {
                owner.loadingHelper.dismiss();
                if ("-30000".equals(message)) {
                    BaseEntity entity = (BaseEntity) response;
                    if ("10000".equals(entity.getCategory())) {
                        // addMode chooses between removing a comment, cached with saveItemsById,
                        // and removing a reply, cached with saveRawItems. currentSeq names the
                        // entry. ShareOptionClickListener sets addMode to false, so its request
                        // takes the reply path.
                        if (owner.addMode) {
                            ListPageCache.saveItemsById(owner.currentId,
                                    owner.adapter.removeComment(owner.currentId, owner.currentSeq));
                        } else {
                            ListPageCache.saveRawItems(owner.currentId,
                                    owner.adapter.removeReply(owner.currentId, owner.currentSeq));
                        }
                    } else {
                        if (!TextUtils.isEmpty(entity.getSubtitle())) {
                            ToastUtils.showToast(owner.getActivity(), entity.getSubtitle());
                        }
                        if ("0".equals(entity.getCategory())) {
                            owner.adapter.removePost((long) owner.currentId);
                        }
                    }
                } else {
                    dispatchResponse();
                }
                // Only currentId is reset; currentSeq and addMode keep their values until the next
                // request sets them.
                owner.currentId = LifeRecordFragment.noValue;
            } else if (responseCode == 1155) {
                // Post deletion for pendingId. On success the post is dropped from the adapter and
                // its page cache entry is deleted; this branch has no category "0" handling.
                owner.loadingHelper.dismiss();
                if ("-30000".equals(message)) {
                    BaseEntity entity = (BaseEntity) response;
                    if ("10000".equals(entity.getCategory())) {
                        owner.adapter.removePost(owner.pendingId);
                        ListPageCache.delete(owner.pendingId);
                    } else {
                        if (!TextUtils.isEmpty(entity.getSubtitle())) {
                            ToastUtils.showToast(owner.getActivity(), entity.getSubtitle());
                        }
                    }
                } else {
                    dispatchResponse();
                }
                owner.pendingId = LifeRecordFragment.noValue;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hands the raw response to the hosting BaseActivity's shared response handler.
     */
    public void dispatchResponse() {
        this.activity.onResponse(responseCode, message, response);
    }
}
