/*
 * Touch listener on the vertical scroll view that hides the cut screen's guide on any touch and
 * returns false so scrolling still proceeds.
 */
package com.renvofen.seebaby.mediarecord;

import android.view.MotionEvent;
import android.view.View;

class VideoCutTouchListener implements View.OnTouchListener {
	
	final VideoCutActivity activity;
	
	VideoCutTouchListener(VideoCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.hideGuide();
		return false;
	}

}
