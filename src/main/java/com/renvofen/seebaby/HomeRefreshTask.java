/*
 * When run, shows the home refresh indicator and then starts loading school data.
 */
package com.renvofen.seebaby;

class HomeRefreshTask implements Runnable {

	final HomeActivity activity;

	HomeRefreshTask(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public void run() {
		 activity.headerRefreshLayout.setRefreshing(true);
		 activity.loadSchoolData();
	}
}
