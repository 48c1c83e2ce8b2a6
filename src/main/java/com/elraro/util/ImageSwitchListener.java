/*
 * Completes an icon-toggle animation by swapping the ImageView's drawable when the animation ends,
 * choosing it from the flag captured at construction, then clearing the animation.
 */
package com.elraro.util;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.renvofen.seebaby.R;

final class ImageSwitchListener implements Animation.AnimationListener {
    final ImageView view;
    final boolean selected;

    ImageSwitchListener(ImageView imageView, boolean isSelected) {
        view = imageView;
        selected = isSelected;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A true flag shows ico_unlike_white and a false flag shows ico_collect_white; the image
        // changes only after the animation finishes, not when it starts.
        view.setImageResource(selected ? R.drawable.ico_unlike_white
                : R.drawable.ico_collect_white);
        view.clearAnimation();

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
