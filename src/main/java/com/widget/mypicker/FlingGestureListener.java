package com.widget.mypicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final WheelScroller wheelScroller;

	FlingGestureListener(WheelScroller wheelscroller) {
		wheelScroller = wheelscroller;
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		wheelScroller.lastScrollY = 0;
		// Velocity is negated because ScrollHandler reports lastScrollY - y. onScroll then gets
		// the same sign as a finger drag. The bounds are -Integer.MAX_VALUE and
		// Integer.MAX_VALUE, so only deceleration ends the fling.
		wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0, (int) (-f1), 0, 0,
				-Integer.MAX_VALUE, Integer.MAX_VALUE);
		// 0 is the WheelScroller scroll message.
		wheelScroller.sendMessage(0);
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1,
			float f, float f1) {
		return true;
	}
}
