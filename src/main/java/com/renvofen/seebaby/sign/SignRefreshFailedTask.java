/*
 * Ends the sign list's refresh and shows a short failure toast; b posts it when no more pages
 * remain.
 */
package com.renvofen.seebaby.sign;

import android.widget.Toast;
import com.renvofen.seebaby.R;

class SignRefreshFailedTask implements Runnable {
	final SignMessageActivity	activity;

	SignRefreshFailedTask(SignMessageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run()
	{
		activity.signListView.onRefreshComplete();
		Toast.makeText(activity, R.string.sign_refresh_failed, Toast.LENGTH_SHORT).show();
	}
}
