package com.renvofen.seebaby.publish;

import android.view.animation.Animation;
import android.view.View;

/**
 * Drives the baby panel animation. hiding picks the end state: babyList ends GONE or VISIBLE.
 * busy is true while the animation runs.
 */
class PanelAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    @Override
    public void onAnimationEnd(Animation animation)
    {
        fragment.babyList.setVisibility(hiding ? View.GONE : View.VISIBLE);
        fragment.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        fragment.busy = true;
        // The list stays visible while the animation runs, even when hiding, and is only set to
        // GONE at the end.
        fragment.babyList.setVisibility(View.VISIBLE);
        if(!fragment.isSelectAll)
            fragment.selectAllBar.setVisibility(hiding ? View.VISIBLE : View.GONE);
    }

    PanelAnimationListener(BabySelectFragment fragment, boolean hiding)
    {
        super();
        this.fragment = fragment;
        this.hiding = hiding;
    }

    final BabySelectFragment fragment;
    final boolean hiding;
}
