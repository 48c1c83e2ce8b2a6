package com.widget.pulltorefresh;

import android.view.View;

/**
 * One callback for a refresh from either end.
 */
public interface OnRefreshListener<V extends View> {

	void onRefresh(PullToRefreshBase<V> refreshView);
}
