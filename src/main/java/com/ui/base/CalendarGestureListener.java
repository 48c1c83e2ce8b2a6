/*
 * Passes touch-down coordinates to the static CalendarView.onCellPressed and redraws the view;
 * onDown returns true to claim the gesture, so GestureDetector keeps getting its later events.
 */
package com.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Marks the day under a finger put down on the CalendarView as pressed; CalendarView.onTouch
 * turns it into the selection on ACTION_UP.
 */
class CalendarGestureListener extends GestureDetector.SimpleOnGestureListener {
	final CalendarView view;

	CalendarGestureListener(CalendarView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		CalendarView.onCellPressed(view, e.getX(), e.getY());
		view.invalidate();
		return true;
	}
}
