/*
 * Clears the adapter's highlighted row on a new press. On mainLayout this happens only when its
 * tag differs from the highlighted view's tag, and on any other view it happens every time.
 */
package com.ui.adapter;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.renvofen.seebaby.R;

class HomeTouchListener implements View.OnTouchListener {

	final FeedAdapter controller;

	HomeTouchListener(FeedAdapter adapter) {
		this.controller = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				if (v.getId() == R.id.mainLayout) {

					if (controller.highlightedView != null) {
						if (!v.getTag().equals(controller.highlightedView.getTag())) {
							Log.d("home", "onTonch 不相同 ");
							controller.clearHighlight();
						}
					}
					Log.d("home", "onTonch 相同 or null");

				} else {
					controller.clearHighlight();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returning false leaves the touch to the view's normal click handling.
		return false;
	}

}
