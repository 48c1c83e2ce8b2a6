package com.widget.mypicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelScroller wheelScroller;

	FlingGestureListener(WheelScroller scroller) {
		wheelScroller = scroller;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		wheelScroller.lastScrollY = 0;
		// Velocity is negated because ScrollHandler reports lastScrollY - y. onScroll then gets
		// the same sign as a finger drag. The bounds are -Integer.MAX_VALUE and
		// Integer.MAX_VALUE, so only deceleration ends the fling.
		wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0, (int) (-velocityY), 0, 0,
				-Integer.MAX_VALUE, Integer.MAX_VALUE);
		// 0 is the WheelScroller scroll message.
		wheelScroller.sendMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return true;
	}
}
