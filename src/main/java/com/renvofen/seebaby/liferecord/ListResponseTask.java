/*
 * Applies a record-list response to RecordListFragment, then forwards it to the activity's
 * onResponse. It acts only when resultCode is 12021. A "-30000" message whose response code is
 * "10000" either replaces the list on refresh or appends a page, and marks the end when a short
 * page arrives. Any other response code shows the response's message as a toast when it is not
 * empty.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.widget.Toast;

import com.elraro.entity.SessionInfo;
import com.elraro.entity.dto.ReportInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class ListResponseTask implements Runnable {
    final RecordListFragment fragment;
    final BaseActivity activity;
    final int resultCode;
    final String message;
    final Object data;

    ListResponseTask(RecordListFragment fragment, BaseActivity activity, int resultCode, String message, Object data) {
        this.fragment = fragment;
        this.activity = activity;
        this.resultCode = resultCode;
        this.message = message;
        this.data = data;
    }

    public void deliverResponse() {
        this.activity.onResponse(this.resultCode, this.message, this.data);
    }

    @Override
    public void run() {
        try {
            if (this.resultCode == 12021) {
                // The pull indicator stops for every 12021 result, whether or not it succeeded.
                this.fragment.pullListView.onRefreshComplete();
                if ("-30000".equals(this.message)) {
                    this.fragment.hasLoaded = true;
                    ReportInfo response = (ReportInfo) this.data;
                    if ("10000".equals(response.getCode())) {
                        ArrayList<SessionInfo> records = response.getRecords();
                        if (records != null) {
                            // A refresh clears the list and resets to page 1; a load-more adds one
                            // page, e.g. 2 becomes 3.
                            if (this.fragment.isRefreshing) {
                                this.fragment.records.clear();
                                this.fragment.currentPage = 1;
                            } else {
                                this.fragment.currentPage++;
                            }
                            this.fragment.appendRecords(records);
                            // A page shorter than pageSize ends paging; with pageSize 20, 12
                            // records set endReached to true.
                            this.fragment.endReached = records.size() < RecordListFragment.pageSize;
                            this.fragment.applyRecordResult(response);
                        }
                    } else if (!TextUtils.isEmpty(response.getMessage())) {
                        Toast.makeText(this.fragment.getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // hasLoaded is still false only when the message was not "-30000"; the empty-tip
                // view is then attached once.
                if (!this.fragment.hasLoaded) {
                    this.fragment.hasLoaded = true;
                    this.fragment.pullListView.setEmptyView(this.fragment.getView().findViewById(R.id.layout_empty_tip));
                }
                // The activity receives every 12021 result after the fragment has been updated.
                deliverResponse();
            }
        } catch (Exception ignored) {
        }
    }

}
