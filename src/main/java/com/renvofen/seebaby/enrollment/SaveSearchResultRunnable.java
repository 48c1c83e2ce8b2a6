/*
 * Copies the search activity's current babies list into the shared data manager;
 * SearchResponseRunnable starts it on a new thread after each list it accepts.
 */
package com.renvofen.seebaby.enrollment;

class SaveSearchResultRunnable implements Runnable {
	final SearchResponseRunnable responseRunnable;

	SaveSearchResultRunnable(SearchResponseRunnable responseRunnable) {
		this.responseRunnable = responseRunnable;
	}

	@Override
	public void run() {
		BabyEnrollmentActivity.getDataManager().setBabyList(responseRunnable.activity.babies);
	}

}
