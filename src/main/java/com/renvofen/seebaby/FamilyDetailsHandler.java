/*
 * Settles a family-details refresh on message 5003. Once 500 ms have passed since the activity's
 * refreshTime, it reveals the info panel on the first load that has data, rebinds the family info
 * and ends the pull-to-refresh.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FamilyDetailsHandler extends Handler {

	final FamilyDetailsActivity activity;

	FamilyDetailsHandler(FamilyDetailsActivity familydetailsactivity) {
		activity = familydetailsactivity;
	}

	public void handleMessage(Message msg) {
		long now;
		switch (msg.what) {
		case 5003:
			// Pending 5003 messages are dropped first, so repeated sends collapse into one run.
			activity.handler.removeMessages(5003);
			now = System.currentTimeMillis();
			// Within 500 ms of refreshTime it re-posts, delayed by the elapsed time itself: 200
			// ms elapsed gives a 200 ms delay.
			if (now - activity.refreshTime < 500L)
				activity.handler.sendEmptyMessageDelayed(5003, now
						- activity.refreshTime);
			else {
				if (!activity.loaded && activity.item != null) {
					activity.findViewById(R.id.family_info)
							.setVisibility(View.VISIBLE);
					activity.loaded = true;
				}
				activity.bindFamilyInfo();
				activity.refreshView.onRefreshComplete();
			}
			break;
		}
	}
}
