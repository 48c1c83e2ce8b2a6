/*
 * Turns off swiping through the enabled flag: both touch hooks answer false while disabled, so
 * drags neither move pages nor are taken from child views.
 */
package com.ui.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that the user can only page by hand while it is enabled; setEnabled(false) leaves
 * paging to setCurrentItem.
 */
public class BTViewPager extends ViewPager {

	public BTViewPager(Context context) {
		super(context);
	}

	public BTViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// isEnabled is checked first, so a disabled pager never hands the event to ViewPager at
		// all.
		return isEnabled() && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isEnabled() && super.onTouchEvent(ev);
	}
}
