/*
 * Receives the RefreshableView itself, so one listener can tell which view asked.
 */
package com.ui.base;

/**
 * Called by RefreshableView when a pull is released past the refresh height.
 */
public interface RefreshListener {
	void onRefresh(RefreshableView view);
}
