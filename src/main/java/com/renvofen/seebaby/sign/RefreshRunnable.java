/*
 * The poll thread posts this through runOnUiThread, and it puts the activity's sign list into its
 * refreshing state.
 */
package com.renvofen.seebaby.sign;

class RefreshRunnable implements Runnable {

	final SignPollThread pollThread;

	RefreshRunnable(SignPollThread outer) {
		this.pollThread = outer;
	}

	@Override
	public void run() {
		pollThread.activity.signListView.setRefreshing();
	}

}
