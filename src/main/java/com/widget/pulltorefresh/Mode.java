package com.widget.pulltorefresh;

/**
 * From which ends a PullToRefreshBase may be pulled. MANUAL_REFRESH_ONLY and DISABLED allow no
 * pull; the first still refreshes on setRefreshing(). The order is the order of the ptrMode
 * attribute's values (0 to 4).
 */
public enum Mode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

	boolean canPullFromStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean canPullFromEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
