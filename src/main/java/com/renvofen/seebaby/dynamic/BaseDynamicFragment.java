/*
 * Base for the dynamic list fragments, holding the list, request client, receiver and paging state
 * that the subclasses and their response tasks share. initView runs from onActivityCreated, after
 * the view exists, so subclasses can call getView there.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.DynamicActivity;

public abstract class BaseDynamicFragment extends Fragment {
	protected PullToRefreshListView listView;
	protected com.api.request.ApiClient requester;
	protected BroadcastReceiver receiver;
	protected String title = "";
	/**
	 * Set only by a successful refresh; until then, showing the fragment starts a refresh.
	 */
	protected boolean loaded = false;
	protected boolean noMore = false;
	protected boolean refreshing = false;
	/**
	 * These defaults are kept when the cache is empty; responses replace cursor with the server
	 * count and step page.
	 */
	protected int cursor = -1, page = 1;
	protected Runnable retryTask = new RefreshFailTask(this);

	protected abstract void initView();

	public void setTitle(String title) {
		this.title = (title == null) ? "" : title;
	}

	protected String getActivityString(int type) {
		String tabTitle = "";
		try {
			DynamicActivity activity = (DynamicActivity) getActivity();
			// No activity, or a host that is not a DynamicActivity, gives an empty title.
			if (activity == null) {
				tabTitle = "";
			} else {
				tabTitle = activity.getTabTitle(type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tabTitle = "";
		}
		return tabTitle;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	@Override
	public void onDestroy() {
		try {
			if (this.receiver != null) {
				getActivity().unregisterReceiver(this.receiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && !loaded && this.listView != null && !this.listView.isRefreshing()) {
			this.listView.setRefreshing();
		}
	}
}
