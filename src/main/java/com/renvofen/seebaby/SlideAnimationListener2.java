/*
 * Listener for the class list slide animation. It also slides view_time in or out, and keeps
 * pickerBusy true while the animation runs.
 */
package com.renvofen.seebaby;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

class SlideAnimationListener2 implements Animation.AnimationListener {
    final RollCallHistoryActivity activity;
    final boolean visible;

    SlideAnimationListener2(RollCallHistoryActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // At the end the list is hidden when visible is true and shown otherwise.
        this.activity.listView.setVisibility((this.visible ? View.GONE : View.VISIBLE));
        this.activity.pickerBusy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // pickerBusy blocks class list taps during the slide. The list is shown while the
        // animation runs; visible true slides view_time in over 400 ms, and false slides it out.
        this.activity.pickerBusy = true;
        this.activity.listView.setVisibility(View.VISIBLE);
        Animation slide = AnimationUtils.loadAnimation(this.activity, (this.visible ? R.anim.slide_in_from_right : R.anim.slide_out_to_right));
        slide.setDuration(400);
        this.activity.findViewById(R.id.view_time).setAnimation(slide);
        this.activity.findViewById(R.id.view_time).setVisibility((this.visible ? View.VISIBLE : View.GONE));
    }
}
