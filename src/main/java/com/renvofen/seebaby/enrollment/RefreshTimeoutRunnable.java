/*
 * Ends BabySearchActivity's pull-to-refresh state and shows the refresh-failed toast; the activity
 * posts it one second after b is called.
 */
package com.renvofen.seebaby.enrollment;

import android.widget.Toast;

import com.renvofen.seebaby.R;

class RefreshTimeoutRunnable implements Runnable {
	final BabySearchActivity activity;

	RefreshTimeoutRunnable(BabySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.onRefreshComplete();
		Toast.makeText(activity, R.string.tip_refresh_fail, Toast.LENGTH_SHORT).show();
	}

}
