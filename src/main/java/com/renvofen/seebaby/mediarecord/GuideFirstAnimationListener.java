/*
 * Chains guide animations in VideoCutActivity. When the animation this listener is attached to
 * ends, the guide border starts nextAnimation.
 */
package com.renvofen.seebaby.mediarecord;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * Ends one guide animation by starting the left-exit set on the guide border, so the two
 * alternate until hideGuide clears the animation.
 */
class GuideFirstAnimationListener implements Animation.AnimationListener {
	final VideoCutActivity activity;
	final View guideBorder;
	final AnimationSet nextAnimation;

	GuideFirstAnimationListener(VideoCutActivity activity_, View guideBorder_, AnimationSet nextAnimation_) {
		activity = activity_;
		guideBorder = guideBorder_;
		nextAnimation = nextAnimation_;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The ended animation is not checked. Any end of the animation this listener watches
		// starts nextAnimation on guideBorder.
		guideBorder.startAnimation(nextAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
