/*
 * Finishes the slide animation of the school list on HomeActivity. After a slide out (shown false)
 * it hides the list's layer, and after a slide in it leaves the layer visible.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.view.animation.Animation;

class MenuSlideAnimationListener
    implements Animation.AnimationListener
{

    final HomeActivity activity;
    final boolean shown;

    MenuSlideAnimationListener(HomeActivity activity, boolean shown)
    {
        super();
        this.activity = activity;
        this.shown = shown;
    }

    /**
     * When the school list has slid out, its layer is hidden; after sliding in it stays visible.
     */
    public void onAnimationEnd(Animation animation)
    {
        try {
            // The animation is cleared first, so the list does not stay in its end-of-animation
            // transform.
            activity.findViewById(R.id.my_alert_ListView).clearAnimation();
            if (!shown) {
                activity.findViewById(R.id.my_alert_Layout_l).setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
