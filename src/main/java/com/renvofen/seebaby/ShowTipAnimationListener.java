/*
 * Chains tip animations in ModifyPWDActivity: when the current animation ends it makes the view
 * visible and, two seconds later, starts the stored animation on it through
 * StartTipAnimationRunnable.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class ShowTipAnimationListener implements Animation.AnimationListener {

    final ModifyPWDActivity activity;
    final TextView view;
    final Animation animation;

    ShowTipAnimationListener(ModifyPWDActivity activity, TextView view, Animation animation) {
        this.activity = activity;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.VISIBLE);
        // The delay of 2000 is in milliseconds, and the runnable is posted on the tip view itself.
        this.view.postDelayed(new StartTipAnimationRunnable(this), 2000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
