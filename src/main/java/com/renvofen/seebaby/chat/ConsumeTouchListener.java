/*
 * Always returns true, so every touch on the view it is set on is consumed and never reaches that
 * view's own onTouchEvent.
 */
package com.renvofen.seebaby.chat;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ChatMainActivity activity;

    ConsumeTouchListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
