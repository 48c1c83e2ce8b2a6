package com.widget.pulltorefresh;

import android.view.View;

/**
 * OnRefreshListener2 under the short names its implementers write: a is the pull down from the
 * start, b the pull up from the end.
 */
public interface n<V extends View> extends OnRefreshListener2<V> {

	void a(PullToRefreshBase<V> refreshView);

	void b(PullToRefreshBase<V> refreshView);

	@Override
	default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
		a(refreshView);
	}

	@Override
	default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
		b(refreshView);
	}
}
