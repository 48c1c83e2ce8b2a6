package com.widget.pullgridview;

/**
 * Told when a GvRefreshGridView starts a refresh.
 */
public interface OnRefreshListener {

	void onRefresh();
}
