/*
 * Fragment that shows paged records grouped under keys in a pull-to-refresh expandable list.
 * onActivityCreated sets up the ApiClient and the list, then enters the refreshing state. A
 * pull-down asks for page 1 and a pull-up for page + 1, using getBabySignInList when the isShare
 * argument is set and getSignInList otherwise. Responses are posted to the UI thread as a
 * RecordListResponseTask, which merges them into the static recordCache, updates page, reachedEnd
 * and loaded, and calls renderRecords.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.SessionInfo;
import com.elraro.entity.dto.ReportInfo;
import com.ui.adapter.DateGroupAdapter;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LifeRecordFragment2 extends Fragment implements OnClickListener,
        ResponseListener, OnRefreshListener2<ExpandableListView> {

    private View emptyView;
    private View headerView;
    private DateGroupAdapter adapter;
    private ApiClient requester;

    PullToRefreshExpandableListView listView;
    private boolean isShare;
    /**
     * Static, so it is shared by every instance of this fragment and outlives each one; a
     * pull-down response clears it.
     */
    static HashMap<String, ArrayList<SessionInfo>> recordCache = new HashMap<String, ArrayList<SessionInfo>>();
    /**
     * False until the first "-30000" list response; while it is false, a response with another
     * code shows the no_net view as the empty view.
     */
    boolean loaded = false;
    /**
     * True after a pull-down and false after a pull-up; it tells RecordListResponseTask whether to
     * clear the cache and set page to 1, or to advance page.
     */
    boolean refreshing = false;
    /**
     * Set when a response holds fewer than PAGE_SIZE records; a pull-up then sends no request.
     */
    boolean reachedEnd = false;
    static int PAGE_SIZE = 30;
    /**
     * Last page merged into recordCache: 0 before any load, so the first pull-up asks for page 1.
     */
    int page = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be non-null, and recordId must be an int string, because each request
        // parses it.
        isShare = getArguments().getBoolean("isShare", false);
        requester = new ApiClient();
        requester.setListener(this);
        listView = (PullToRefreshExpandableListView) getView().findViewById(
                R.id.rl_expandablelistview_list_record);
        listView.setOnRefreshListener(this);
        // BOTH enables pull-down and pull-up, which lead to the two refresh callbacks below.
        listView.setMode(Mode.BOTH);
        getView().findViewById(R.id.btn_retry_load).setOnClickListener(this);

        headerView = getActivity().getLayoutInflater().inflate(
                R.layout.layout_listview_list_record_header, null);
        emptyView = getActivity().getLayoutInflater().inflate(
                R.layout.layout_list_view_empty, null);
        ((ExpandableListView) listView.getRefreshableView())
                .addHeaderView(headerView);
        listView.setRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_home_child, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_retry_load:
                Log.d("1237", "recordid:" + getArguments().getString("recordId"));
                if (isShare) {
                    // Retry asks for page 1 like a pull-down but leaves refreshing as it was, so
                    // after a pull-up the response is appended and page advances.
                    requester.getBabySignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE,
                            1);
                } else {
                    requester.getSignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE, 1);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResponse(int what, String code, Object data) {
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.runOnUiThread(new RecordListResponseTask(this, activity, what, code, data));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // The adapter is null until the first render; after that, visible rows are redrawn from
        // recordCache on each resume.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Called by RecordListResponseTask after recordCache has been merged.
     */
    void renderRecords(ReportInfo info) {
        try {
            // With a total of 0 outside share mode, the custom empty view shows the page and
            // total, e.g. page 1 and total 0 give "1", the page string, "0" and the dayinfo
            // string.
            if (info.getTotal() == 0 && !isShare) {
                ((TextView) emptyView.findViewById(R.id.tv_swipe))
                        .setText(info.getPage() + getResources().getString(R.string.page) + info.getTotal()
                                + getResources().getString(R.string.dayinfo));
                ((TextView) emptyView.findViewById(R.id.tv_main_content)).setText(getResources().getString(R.string.af_comment));
                ((ImageView) emptyView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.mainpage_no_comment);
                listView.setEmptyView(emptyView);
            } else {
                headerView.findViewById(R.id.tv_empty).setVisibility(View.GONE);
                listView.setEmptyView(getView().findViewById(R.id.no_record));

                // In share mode the header is removed from the list as well as hidden.
                if (isShare) {
                    ((ExpandableListView) listView.getRefreshableView()).removeHeaderView(headerView);
                }
                headerView.setVisibility(isShare ? View.GONE : View.VISIBLE);
                ((TextView)headerView.findViewById(R.id.tv_title)).setText(info.getPage() + getResources().getString(R.string.page)
                        + info.getTotal() + getResources().getString(R.string.dayinfo));

                // Each render builds a new adapter over the whole static cache, so earlier pages
                // appear together with the new one.
                adapter = new DateGroupAdapter(getActivity(), R.layout.lifesheet_item, recordCache);
                adapter.setShowCount(isShare);
                // Both the refresh and the load-more indicators end here, but only on this
                // non-empty branch.
                listView.onRefreshComplete();
                listView.onLoadComplete();
                listView.setExpandableListAdapter(adapter);

                // Every group starts expanded after each render.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    ((ExpandableListView) listView.getRefreshableView()).expandGroup(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One shared instance, so each postDelayed queues the same task object.
     */
    private Runnable stopRefreshTask = new StopRefreshTask(this);

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Marks the coming response as a reload, so the cache is cleared and page is set to 1.
        refreshing = true;
        if (isShare) {
            requester.getBabySignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE, 1);
        } else {
            requester.getSignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE, 1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        refreshing = false;
        // Once reachedEnd is set, no request goes out; StopRefreshTask ends the indicator 1000 ms
        // later and shows the done toast.
        if (reachedEnd)
            listView.postDelayed(stopRefreshTask, 1000);
        else {
            if (isShare) {
                // Asks for the page after the last merged one, e.g. page 3 when page is 2.
                requester.getBabySignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE,
                        page + 1);
            } else {
                requester.getSignInList("", Integer.parseInt(getArguments().getString("recordId")), 0, PAGE_SIZE,
                        page + 1);
            }
        }
    }
}
