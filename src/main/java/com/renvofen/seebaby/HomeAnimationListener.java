/*
 * Swaps a HomeActivity image to the icon that matches the expanded flag once the animation it
 * listens to ends.
 */
package com.renvofen.seebaby;

import android.view.animation.Animation;
import android.widget.ImageView;

// Referenced classes of package com.renvofen.seebaby:
//            HomeActivity

class HomeAnimationListener
    implements Animation.AnimationListener
{

    final HomeActivity activity;
    final boolean expanded;
    final ImageView imageView;

    HomeAnimationListener(HomeActivity activity, boolean expanded, ImageView imageView)
    {
        super();
        this.activity = activity;
        this.expanded = expanded;
        this.imageView = imageView;
    }

    /**
     * expanded true selects switch_baby and false selects switch_baby2; clearAnimation() then
     * detaches the finished animation from the view, and any exception is printed and ignored.
     */
    public void onAnimationEnd(Animation animation)
    {
        try {
            if (expanded) {
                imageView.setImageResource(R.drawable.switch_baby);
            } else {
                imageView.setImageResource(R.drawable.switch_baby2);
            }
            imageView.clearAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeat and start events need no action.
     */
    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
