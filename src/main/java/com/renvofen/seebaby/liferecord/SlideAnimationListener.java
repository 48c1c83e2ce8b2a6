/*
 * Drives the class list through its slide animation. At the start the list is made visible and
 * animating is set; at the end the list is hidden or kept visible according to hiding, and
 * animating is cleared.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
	final boolean hiding;
	final LifeRecordFragment3 fragment;
	
	SlideAnimationListener(LifeRecordFragment3 fragment, boolean hiding) {
		this.fragment = fragment;
		this.hiding = hiding;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.classListView.setVisibility(hiding ? View.GONE : View.VISIBLE);
		fragment.animating = false;
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		fragment.animating = true;
		// Showing the list at the start lets a slide-down be seen, while a slide-up hides it only
		// at the end.
		fragment.classListView.setVisibility(View.VISIBLE);
	}
}
