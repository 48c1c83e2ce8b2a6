/*
 * Hides a tip text view in ModifyPWDActivity once its animation finishes, setting it to GONE so it
 * no longer takes layout space; repeat and start events do nothing.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class HideTipAnimationListener implements Animation.AnimationListener {

    final ModifyPWDActivity activity;
    final TextView view;

    HideTipAnimationListener(ModifyPWDActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
