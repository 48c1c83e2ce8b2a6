/*
 * Runs when the month-panel animation on the baby-sign screen ends. The show flag decides whether
 * the month panel is shown or hidden, and the top arrow icon is flipped to match. The animation is
 * then cleared from the panel container and the shared panelVisible flag is reset.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.view.animation.Animation;

class BabySignAnimationListener implements Animation.AnimationListener {
    final BabySignActivity activity;
    final boolean show;

    BabySignAnimationListener(BabySignActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        // True leaves the panel visible with an up arrow; false uses GONE, so the panel takes no
        // layout space, and a down arrow.
        if (show) {
            activity.findViewById(R.id.month_panel).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.top_switch_btn).setBackgroundResource(R.drawable.kbb_baby_sign_top_arrow_up);
        } else {
            activity.findViewById(R.id.month_panel).setVisibility(View.GONE);
            activity.findViewById(R.id.top_switch_btn).setBackgroundResource(R.drawable.kbb_baby_sign_top_arrow_down);
        }
        // Detaches the finished animation from the container before the flag is reset.
        activity.findViewById(R.id.month_or_years_panel_id).clearAnimation();
        // Reset to false in both directions; the field is static, so every BabySignActivity
        // instance sees the same value.
        BabySignActivity.panelVisible = false;
    }
}
