/*
 * Broadcast receiver that records a broadcast arrived and, when the reported isBaby tab differs
 * from the shown one, badges that tab.
 */
package com.renvofen.seebaby.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignStateReceiver extends BroadcastReceiver {
	final SignMessageActivity	activity;

	SignStateReceiver(SignMessageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.receivedBroadcast = true;
		boolean isSd = intent.getBooleanExtra("isBaby", false);
		if (activity.sdMode != isSd)
		{
			activity.showTabBadge(isSd);
		}
	}
}
