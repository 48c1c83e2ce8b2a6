/*
 * Finishes the calendar panel's slide animation. Depending on the show flag given at construction,
 * the panel is made visible or gone, and the day-cell panel gets the matching up or down
 * background. The detail panel's animation is then cleared, and the static isAnimating flag is
 * reset so that ScrollTouchListener can start another toggle.
 */
package com.renvofen.seebaby.sign;

import android.view.View;
import android.view.animation.Animation;

import com.renvofen.seebaby.R;

class PanelAnimationListener implements Animation.AnimationListener {
	final SignCalendarFragment owner;
	final boolean show;

	PanelAnimationListener(SignCalendarFragment owner, boolean show) {
		this.owner = owner;
		this.show = show;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (show) {
			owner.getView().findViewById(R.id.sign_calendar_panel).setVisibility(View.VISIBLE);
			owner.getView().findViewById(R.id.day_cell_panel)
					.setBackgroundResource(R.drawable.day_cell_panel_up__pressed);
		} else {
			owner.getView().findViewById(R.id.sign_calendar_panel).setVisibility(View.GONE);
			owner.getView().findViewById(R.id.day_cell_panel)
					.setBackgroundResource(R.drawable.day_cell_panel_down_pressed);
		}
		owner.getView().findViewById(R.id.calendar_detail_panel).clearAnimation();
		SignCalendarFragment.isAnimating = false;
	}
}
