/*
 * Keeps the fragment's list visible for the whole show or hide animation and holds owner.loading
 * true meanwhile, which makes RecordClickListener ignore clicks. At the end, the list is hidden or
 * shown according to hideOnEnd.
 */
package com.renvofen.seebaby.liferecord;

import android.view.animation.Animation;
import android.view.View;

class VisibilityAnimationListener implements Animation.AnimationListener {
	final OtherRecordFragment owner;
	final boolean hideOnEnd;

	VisibilityAnimationListener(OtherRecordFragment owner, boolean hideOnEnd) {
		this.owner = owner;
		this.hideOnEnd = hideOnEnd;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.owner.listView.setVisibility(this.hideOnEnd ? View.GONE : View.VISIBLE);
		this.owner.loading = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.owner.loading = true;
		this.owner.listView.setVisibility(View.VISIBLE);
	}
}
