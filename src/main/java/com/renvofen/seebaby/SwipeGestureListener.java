/*
 * Turns horizontal flings in ManuallySignActivity into navigation: a right swipe on the first tab
 * closes the activity and otherwise returns to the first tab, and a left swipe on the first tab
 * opens the second. Other gestures fall through to the default handling.
 */
package com.renvofen.seebaby;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elraro.util.DensityUtil;
import com.elraro.util.KBBApplication;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final ManuallySignActivity activity;

    SwipeGestureListener(ManuallySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        boolean result = true;
        float distanceX = e2.getX() - e1.getX();
        float distanceY = e2.getY() - e1.getY();
        Log.d("3216", "distanceX:" + distanceX + ", distanceY:" + distanceY);
        // A swipe counts only if vertical travel is under 40 dp and horizontal travel exceeds a
        // quarter of screenWidth; on a 1080-pixel screen that is more than 270 pixels.
        if (Math.abs(distanceY) < DensityUtil.dip2px(activity, 40.0F)) {
            if (distanceX > activity.screenWidth / 4.0F) {
                Log.d("3216", "右滑啦啦");
                if (activity.isFirstTab) {
                    // The app is flagged as not visible before the activity finishes.
                    KBBApplication.getInstance().setAppVisible(false);
                    activity.finish();
                } else {
                    activity.selectFirstTab();
                }
                return result;
            } else if (distanceX < -activity.screenWidth / 4.0F) {
                Log.d("3216", "左左滑啦啦");
                if (activity.isFirstTab) {
                    activity.selectSecondTab();
                }
                // A left swipe on the second tab is consumed without doing anything.
                return result;
            }
        }
        result = super.onFling(e1, e2, velocityX, velocityY);
        return result;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

}
