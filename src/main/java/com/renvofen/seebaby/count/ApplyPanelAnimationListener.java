/*
 * Keeps the activity's list view and hasLoaded flag in step with a panel animation. hasLoaded is
 * true only between the animation's start and end.
 */
package com.renvofen.seebaby.count;

import android.view.View;
import android.view.animation.Animation;

class ApplyPanelAnimationListener implements Animation.AnimationListener {
	
	final ApplyCountActivity activity;
	
	final boolean hidden;

	ApplyPanelAnimationListener(ApplyCountActivity activity, boolean hidden) {
		this.activity = activity;
		this.hidden = hidden;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Visibility ends as GONE or VISIBLE depending on the hidden flag given at construction.
		activity.listView.setVisibility(hidden ? View.GONE : View.VISIBLE);
		activity.hasLoaded = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.activity.hasLoaded = true;
		// Made visible at start even when hiding, so the list stays on screen while the animation
		// plays.
		this.activity.listView.setVisibility(View.VISIBLE);
	}
	
}
