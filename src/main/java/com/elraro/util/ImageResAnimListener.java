/*
 * Animation listener that, once the animation ends, sets its ImageView to selectedResId when
 * selected is true and to unselectedResId otherwise, then clears the animation; the start and
 * repeat callbacks do nothing.
 */
package com.elraro.util;

import android.view.animation.Animation;
import android.widget.ImageView;

final class ImageResAnimListener implements Animation.AnimationListener {
    final boolean selected;
    final ImageView imageView;
    final int selectedResId;
    final int unselectedResId;
    
    ImageResAnimListener(ImageView imageView, boolean selected, int selectedResId, int unselectedResId) {
        this.imageView = imageView;
        this.selected = selected;
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
    }

    @Override  
    public void onAnimationEnd(Animation animation) {  
        //动画执行完后，调用 
    	this.imageView.setImageResource(this.selected ? this.selectedResId : this.unselectedResId);
    	// Clearing afterwards drops any end transformation still held by the view, so the new
    	// image shows untransformed.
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
