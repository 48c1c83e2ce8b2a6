package com.widget.nestrefreshableview;

import android.view.View;

/**
 * What a NestRefreshableView asks of its owner: the header to show above the content, the
 * heights of that header once it is measured, and the work to do on a refresh.
 */
public interface RefreshableHelper {

	/** The header view, shown above the content as the view is pulled down. */
	View onInitRefreshHeaderView();

	/**
	 * Called with the header's measured height, so that the owner can set the normal,
	 * refreshing and arrived heights. Returns true to be called again after the next layout
	 * (a header whose height changes), false when once is enough.
	 */
	boolean onInitRefreshHeight(int originRefreshHeight);

	/** The refresh has started: load the data, then call onRefreshComplete(). */
	void onRefreshing(View headerView);
}
