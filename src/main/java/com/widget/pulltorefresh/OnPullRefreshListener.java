package com.widget.pulltorefresh;

import android.view.View;

/**
 * An OnRefreshListener that is also told when a list has scrolled to its last item.
 */
public interface OnPullRefreshListener<V extends View> extends OnRefreshListener<V> {

	void onLastItemVisible(PullToRefreshBase<V> refreshView);
}
