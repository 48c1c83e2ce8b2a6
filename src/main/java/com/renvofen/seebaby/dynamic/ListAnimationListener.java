/*
 * Drives the group list's visibility around its slide animation and keeps the fragment's animating
 * flag true while it runs.
 */
package com.renvofen.seebaby.dynamic;

import android.view.View;
import android.view.animation.Animation;

class ListAnimationListener implements Animation.AnimationListener {
	
	final DynamicFragment fragment;
	/**
	 * True when the list was visible before, so it ends hidden; the list stays visible while
	 * either direction plays.
	 */
	final boolean show;
	
	ListAnimationListener(DynamicFragment fragment, boolean show) {
		this.fragment = fragment;
		this.show = show;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.groupListView.setVisibility(show ? View.GONE : View.VISIBLE);
		fragment.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.animating = true;
		fragment.groupListView.setVisibility(View.VISIBLE);
	}
}
