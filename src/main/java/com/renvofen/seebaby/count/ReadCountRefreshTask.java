/*
 * Stops the grid's pull-to-refresh and toasts the load-failed message; any exception is printed
 * and swallowed.
 */
package com.renvofen.seebaby.count;

import android.widget.Toast;

import com.renvofen.seebaby.R;

class ReadCountRefreshTask implements Runnable {

	final ReadCountActivity activity;

	ReadCountRefreshTask(ReadCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.gridView.onRefreshComplete();
			Toast.makeText(activity, R.string.text_load_failed, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
