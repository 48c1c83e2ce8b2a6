/*
 * Returns true for every touch, which consumes each event, so the attached view never passes a
 * touch on.
 */
package com.renvofen.seebaby.chat;

import android.view.MotionEvent;
import android.view.View;

class MassTargetTouchListener implements View.OnTouchListener {

    final MassTargetActivity activity;

    MassTargetTouchListener(MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
