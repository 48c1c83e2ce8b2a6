/*
 * Turns vertical drags into showing or hiding the SignCalendarFragment's calendar panel. Each
 * gesture keeps its start Y in the fragment's translateOffset. A move of more than 10 pixels up or
 * down calls toggleCalendarPanel once, and the rest of that gesture is then consumed.
 */
package com.renvofen.seebaby.sign;

import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.renvofen.seebaby.R;

class ScrollTouchListener implements View.OnTouchListener {
	final SignCalendarFragment owner;

	ScrollTouchListener(SignCalendarFragment owner) {
		this.owner = owner;
	}

	// translateOffset holds the start Y of the gesture, or a marker:
	// -1 gesture already handled, -2 gesture ignored, -3 waiting for a new start point
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.translateOffset = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			owner.translateOffset = -3;
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner.translateOffset == -1f)
				return true;
			if (owner.translateOffset == -2)
				return false;
			if (owner.translateOffset == -3) {
				owner.translateOffset = event.getY();
			}
			// getChildAt(0) is null on an empty list, which counts as the list being at its top.
			try {
				// While the panel is hidden and the list is scrolled away from its top, the whole
				// gesture is left to the list so that it scrolls normally.
				if (owner.getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.GONE
						&& ((owner.dayListView.getChildAt(0) != null && owner.dayListView.getChildAt(0).getTop() < 0) || owner.dayListView
								.getFirstVisiblePosition() != 0)) {
					owner.translateOffset = -2;
					return false;
				}

				float offset = event.getY() - owner.translateOffset;
				// An upward drag hides a visible panel, e.g. moving from Y 300 to 285 gives -15,
				// which is past -10.
				if (!owner.isAnimating && offset < -10
						&& owner.getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.VISIBLE) {
					owner.toggleCalendarPanel(false);
					owner.translateOffset = -1f;
					v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
					return true;
				}
				
				// A downward drag reopens the panel only while the first row sits fully at the top
				// of the list.
				if (!owner.isAnimating
						&& owner.dayListView.getFirstVisiblePosition() == 0
						&& (owner.dayListView.getChildAt(0) == null || owner.dayListView.getChildAt(0).getTop() >= 0)
						&& offset > 10
						&& owner.getView().findViewById(R.id.sign_calendar_panel).getVisibility() == View.GONE) {
					owner.toggleCalendarPanel(true);
					owner.translateOffset = -1f;
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return false;
	}
}
