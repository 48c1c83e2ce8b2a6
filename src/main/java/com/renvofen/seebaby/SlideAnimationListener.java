/*
 * Tracks the slide of ManuallySignActivity's class list: while the animation runs
 * hasPendingSelection is true, which makes ManuallySignItemClickListener ignore taps, and at the
 * end the list is hidden or kept visible depending on hide.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class SlideAnimationListener implements Animation.AnimationListener {

    final ManuallySignActivity activity;
    final boolean hide;

    SlideAnimationListener(ManuallySignActivity activity, boolean hide) {
        this.activity = activity;
        this.hide = hide;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.classListView.setVisibility(this.hide ? View.GONE : View.VISIBLE);
        activity.hasPendingSelection = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.hasPendingSelection = true;
        // The list is made visible at the start even when hiding, so the slide-out can be seen.
        activity.classListView.setVisibility(View.VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(activity,  this.hide ? R.anim.top_out : R.anim.top_in);
        slide.setDuration(400);
    }

}
