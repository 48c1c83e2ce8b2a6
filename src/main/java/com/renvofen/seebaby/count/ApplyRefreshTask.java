package com.renvofen.seebaby.count;

import android.widget.Toast;

import com.renvofen.seebaby.R;

/**
 * Ends the grid's pull indicator first, then shows the waiting toast.
 */
class ApplyRefreshTask implements Runnable {
	
	final ApplyCountActivity activity;

	ApplyRefreshTask(ApplyCountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			this.activity.gridView.onRefreshComplete();
			Toast.makeText(activity, R.string.apply_waitting_tip,
					Toast.LENGTH_SHORT).show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
}
