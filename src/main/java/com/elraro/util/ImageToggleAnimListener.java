/*
 * Animation listener that, once the animation ends, shows R.drawable.bt_record_record when
 * selected is true and bt_record_recording otherwise. It then clears the animation so no end
 * transformation stays on the view; the start and repeat callbacks do nothing.
 */
package com.elraro.util;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.renvofen.seebaby.R;

final class ImageToggleAnimListener implements Animation.AnimationListener {
    final boolean selected;
    final ImageView imageView;

    ImageToggleAnimListener(ImageView imageView, boolean selected) {
        this.imageView = imageView;
        this.selected = selected;
    }

    @Override  
    public void onAnimationEnd(Animation animation) {  
        //动画执行完后，调用 
    	this.imageView.setImageResource(this.selected ? R.drawable.bt_record_record : R.drawable.bt_record_recording);
    	this.imageView.clearAnimation();
    }  

    @Override  
    public void onAnimationRepeat(Animation animation) {  
        // 动画重复时，调用
    }  

    @Override  
    public void onAnimationStart(Animation animation) {  
        // 动画开始时，调用
    }  
}
