package com.widget.pullgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshGridView;

/**
 * A GridView pulled down to refresh, with a listener that takes no arguments.
 */
public class GvRefreshGridView extends PullToRefreshGridView {

	public GvRefreshGridView(Context context) {
		super(context);
	}

	public GvRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		setOnRefreshListener(new com.widget.pulltorefresh.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				listener.onRefresh();
			}
		});
	}

	/** Shows the header and calls the listener, as a pull does. */
	public void startRefresh() {
		setRefreshing();
	}

	public void stopRefresh() {
		onRefreshComplete();
	}
}
