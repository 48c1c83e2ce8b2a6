/*
 * Holds the outer ScrollView given through setParentScrollView. With none set, every toggle is
 * skipped and both views scroll as plain ScrollViews. ACTION_DOWN in onInterceptTouchEvent stops
 * the parent from intercepting, and the release is handled in both touch hooks.
 */
package com.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView placed inside another ScrollView: while a finger is down it keeps the parent from
 * intercepting, so this one scrolls; ACTION_UP and ACTION_CANCEL hand scrolling back.
 */
public class InnerScrollView extends ScrollView {
	private ScrollView parentScrollView;

	public InnerScrollView(Context context) {
		super(context);
	}

	public InnerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void setParentScrollAble(boolean flag) {
		if (parentScrollView != null) {
			// Passing true stops the parent and its ancestors from intercepting for the rest of
			// the current gesture.
			parentScrollView.requestDisallowInterceptTouchEvent(!flag);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setParentScrollAble(false);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setParentScrollAble(true);
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Once this view is handling the gesture, its onInterceptTouchEvent is no longer called,
		// so the release is also caught here to hand scrolling back as the gesture ends.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			setParentScrollAble(true);
		}
		return super.onTouchEvent(ev);
	}

	public void setParentScrollView(ScrollView parentScrollView) {
		this.parentScrollView = parentScrollView;
	}
}
