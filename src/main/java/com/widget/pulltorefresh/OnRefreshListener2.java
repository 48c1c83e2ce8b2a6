package com.widget.pulltorefresh;

import android.view.View;

/**
 * A callback for each end: the pull down from the start and the pull up from the end.
 */
public interface OnRefreshListener2<V extends View> {

	void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
