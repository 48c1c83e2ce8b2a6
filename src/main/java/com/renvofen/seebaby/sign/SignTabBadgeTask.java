/*
 * Makes the sd or teacher tab badge visible, depending on isSd; posted to the UI thread by
 * showTabBadge.
 */
package com.renvofen.seebaby.sign;

import android.view.View;

class SignTabBadgeTask implements Runnable {
	final SignMessageActivity	activity;
	final boolean isSd;

	SignTabBadgeTask(SignMessageActivity activity, boolean isSd)
	{
		this.activity = activity;
		this.isSd = isSd;
	}
	@Override
	public void run()
	{
		if (isSd)
			activity.sdTabBadge.setVisibility(View.VISIBLE);
		else
			activity.teacherTabBadge.setVisibility(View.VISIBLE);
	}
}
