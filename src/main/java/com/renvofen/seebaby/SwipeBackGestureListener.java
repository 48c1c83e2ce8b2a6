/*
 * Detects a swipe to the right that goes back. onDown arms the gesture, and onScroll disarms it
 * once the finger moves left or strays too far vertically. onFling calls onBackPressed for a long,
 * fast fling to the right while the gesture is still armed and mBackClose allows it.
 */
package com.renvofen.seebaby;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elraro.util.DensityUtil2;

class SwipeBackGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BaseActivity activity;

    SwipeBackGestureListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        activity.isAvailable = true;
        return super.onDown(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float offsetX = e2.getX() - e1.getX();
        // The fling must cover more than a quarter of the screen width; on a 1080 px wide screen
        // that is over 270 px to the right.
        if (offsetX > (BaseActivity.SCREEN_WIDTH / 4.0) 
                && activity.isAvailable && activity.mBackClose) {
            // The speed limit is 500 dp per second converted to pixels, so it scales with density;
            // the direction was already checked through offsetX.
            if (Math.abs(velocityX) > DensityUtil2.dp2px(activity, 500.0F)) {
                activity.onBackPressed();
                return true;
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        try {
            float offsetX = e2.getX() - e1.getX();
            float offsetY = e2.getY() - e1.getY();
            int maxOffsetY = DensityUtil2.dp2px(activity, 400.0F);
            // Leftward movement beyond 5 px, or vertical travel past 400 dp in either direction,
            // disarms the swipe until the next onDown.
            if(offsetX < -5
                    ||offsetY > maxOffsetY
                    || offsetY < -maxOffsetY) {
                activity.isAvailable = false;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}
