/*
 * Turns horizontal drags on a conversation row into a two-state snap: open on the delete button,
 * or closed on the content.
 */
package com.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

class SwipeTouchListener implements View.OnTouchListener {

	final ConversationAdapter adapter;
	/**
	 * X of the gesture start, or -1 while no gesture is being tracked.
	 */
	private float lastX;

	SwipeTouchListener(ConversationAdapter adapter) {
		this.adapter = adapter;
		lastX = -1;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A touch on any row while one is open only closes the open one. Returning true
				// consumes the event, so this row does not start scrolling.
				if (adapter.swipedView != null) {
					adapter.scrollToPage(adapter.swipedView, View.FOCUS_LEFT);
					adapter.swipedView = null;
					lastX = event.getX();
					adapter.hasSwiped = true;
					return true;
				} else {
					lastX = event.getX();
				}
				break;
			}
				
			case MotionEvent.ACTION_MOVE: {
				// A move with no recorded start is handled like a down.
				if (lastX == -1) {
					if (adapter.swipedView != null) {
						adapter.scrollToPage(adapter.swipedView, View.FOCUS_LEFT);
						adapter.swipedView = null;
						lastX = event.getX();
						adapter.hasSwiped = true;
						return true;
					} else {
						lastX = event.getX();
					}
				}
				break;
			}
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
					HorizontalScrollView scrollView = (HorizontalScrollView) v;
					// swiped left far enough: show the delete button page
					if (lastX > event.getX() + 50) {
						adapter.scrollToPage(scrollView, View.FOCUS_RIGHT);
						adapter.swipedView = scrollView;
					} else {
						adapter.scrollToPage(scrollView, View.FOCUS_LEFT);
					}
				
				lastX = -1;
				break;
			}
		}
		
		// Returning false lets the HorizontalScrollView keep following the finger during the drag.
		return false;
	}

}
