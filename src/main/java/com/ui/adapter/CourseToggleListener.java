/*
 * Expands or collapses the detail area of one course row on tap, with a fade. It also writes the
 * new state into the Course, so later binds of the row show the same state.
 */
package com.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elraro.entity.Course;
import com.renvofen.seebaby.R;

class CourseToggleListener implements View.OnClickListener {

	final WeekCourseAdapter outer;
	final CourseHolder holder;
	final Course course;

	CourseToggleListener(WeekCourseAdapter outer, CourseHolder holder, Course course) {
		this.outer = outer;
		this.holder = holder;
		this.course = course;
	}

	/**
	 * Does nothing when the detail view already has the wanted visibility. Otherwise isFree is set
	 * first, since getView reads it to pick detail visibility, and then the 400 ms fade and the
	 * arrow image change follow.
	 */
	private void setExpanded(boolean on) {
		try {
			View detailView = holder.detailLayout;
			int vis = on ? View.VISIBLE : View.GONE;
			if (detailView.getVisibility() != vis) {
				course.setFree(on);
				Animation anim = AnimationUtils.loadAnimation(outer.context, on ? R.anim.fade_0_to_100 : R.anim.fade_100_to_0);
				anim.setDuration(400);
				detailView.setAnimation(anim);
				detailView.setVisibility(on ? View.VISIBLE : View.GONE);
				holder.arrowIcon.setImageResource(on ? R.drawable.list_arrow_down : R.drawable.list_arrow_top);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		// Inverts the current visibility: a visible detail area collapses, and a gone or invisible
		// one expands.
		boolean on = holder.detailLayout.getVisibility() == View.VISIBLE ? false : true;
		setExpanded(on);
	}
}
