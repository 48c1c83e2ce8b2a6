package com.widget.pulltorefresh;

import android.view.View;

/**
 * OnRefreshListener2 under the names its implementers write: onRefresh for the pull down from
 * the start (reload), onLastItemVisible for the pull up at the last item (next page).
 */
public interface OnPullRefreshListener<V extends View> extends OnRefreshListener2<V> {

	void onRefresh(PullToRefreshBase<V> refreshView);

	void onLastItemVisible(PullToRefreshBase<V> refreshView);

	@Override
	default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		onRefresh(refreshView);
	}

	@Override
	default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		onLastItemVisible(refreshView);
	}
}
