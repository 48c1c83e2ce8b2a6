/*
 * Starts the R.anim.rotate_0to90 animation on an image view and attaches a listener. The listener
 * receives the view and a state flag, and in the image variants also a pair of drawable ids. Every
 * entry point does nothing for a null view. fadeInDefault, animateIcon and toggleImage all end in
 * fadeInWithImages.
 */
package com.elraro.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.renvofen.seebaby.R;

public class ImageAnimator {

    public static void fadeIn(Context context, ImageView imageView, boolean state) {
        if (imageView != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_0to90);
            anim.setAnimationListener(new ImageSwitchListener(imageView, state));
            imageView.startAnimation(anim);
        }
    }

    public static void fadeInWithImages(Context context, ImageView imageView,
            boolean state, int defaultImage, int selectedImage) {
        if (imageView != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_0to90);
            // The listener receives selectedImage before defaultImage, which is the reverse of
            // this method's parameter order.
            anim.setAnimationListener(new ImageResAnimListener(
                    imageView, state, selectedImage, defaultImage));
            imageView.startAnimation(anim);
        }
    }

    public static void fadeInDefault(Context context, ImageView imageView, boolean state) {
        // arrow_down_white is the default image and arrow_up_white the selected one.
        fadeInWithImages(context, imageView, state,
                R.drawable.arrow_down_white, R.drawable.arrow_up_white);
    }

    public static void animateIcon(Context context, ImageView imageView, boolean state) {
        fadeInDefault(context, imageView, state);
    }

    public static void toggleImage(Context context, ImageView imageView,
            boolean state, int defaultImage, int selectedImage) {
        fadeInWithImages(context, imageView, state, defaultImage, selectedImage);
    }

    public static void fadeInOnly(Context context, ImageView imageView, boolean state) {
        if (imageView != null) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_0to90);
            anim.setAnimationListener(new ImageToggleAnimListener(imageView, state));
            imageView.startAnimation(anim);
        }
    }
}
