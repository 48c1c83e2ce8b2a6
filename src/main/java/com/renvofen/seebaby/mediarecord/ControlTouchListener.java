/*
 * Touch listener for the cut screen that hides its guide on every touch and returns false, so the
 * event still reaches the view's own handling.
 */
package com.renvofen.seebaby.mediarecord;

import android.view.MotionEvent;
import android.view.View;

class ControlTouchListener implements View.OnTouchListener {
    final VideoCutActivity activity;

    ControlTouchListener(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        activity.hideGuide();
        return false;
    }
}
