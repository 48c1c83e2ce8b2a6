/*
 * Tracks a class-list slide. At the start it marks the fragment animating and makes the list
 * visible so the slide can be seen. At the end it hides the list if it was visible before and
 * clears animating; visible is the state read before the slide began.
 */
package com.renvofen.seebaby.dynamic;

import android.view.View;
import android.view.animation.Animation;

class ListAnimationListener2 implements Animation.AnimationListener {
	final DynamicListFragment fragment;
	final boolean visible;
	
	ListAnimationListener2(DynamicListFragment parent, boolean visible) {
		this.fragment = parent;
		this.visible = visible;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.classListView.setVisibility(visible ? View.GONE : View.VISIBLE);
		fragment.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		fragment.animating = true;
		fragment.classListView.setVisibility(View.VISIBLE);
	}	
}
