/*
 * Animation callback for a SignCalendarFragment. Start and repeat do nothing; when the animation
 * ends, any animation left on the day list title and the day list panel is cleared.
 */
package com.renvofen.seebaby.sign;

import android.view.animation.Animation;

import com.renvofen.seebaby.R;

class CollapseAnimationListener implements Animation.AnimationListener {
	final SignCalendarFragment owner;

	CollapseAnimationListener(SignCalendarFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// getView() is read when the animation ends, so this depends on the fragment still having
		// its view at that moment.
		owner.getView().findViewById(R.id.day_list_title).clearAnimation();
		owner.getView().findViewById(R.id.day_list_panel).clearAnimation();
	}
}
