/*
 * Clears the animations on the calendar and its switch once an animation ends; start and repeat
 * events are ignored.
 */
package com.renvofen.seebaby;

import android.view.animation.Animation;

class BabySignAnimationListener2 implements Animation.AnimationListener {
    final BabySignActivity activity;

    BabySignAnimationListener2(BabySignActivity babySignActivity) {
        this.activity = babySignActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both views are cleared without checking which animation ended.
        activity.findViewById(R.id.my_calendar).clearAnimation();
        activity.findViewById(R.id.calendar_switch).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
