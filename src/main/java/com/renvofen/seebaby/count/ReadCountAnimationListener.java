/*
 * Drives the list's show/hide animation: hasLoaded stays true while it runs, so
 * ReadCountClickListener ignores taps, and the list is visible throughout.
 */
package com.renvofen.seebaby.count;

import android.view.View;
import android.view.animation.Animation;

class ReadCountAnimationListener implements Animation.AnimationListener {

	final ReadCountActivity activity;
	final boolean hidden;

	ReadCountAnimationListener(ReadCountActivity activity, boolean hidden) {
		this.activity = activity;
		this.hidden = hidden;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.hasLoaded = true;
		activity.listView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// At the end the list stays visible unless hidden was requested.
		activity.listView.setVisibility(hidden ? View.GONE : View.VISIBLE);
		activity.hasLoaded = false;
	}
}
