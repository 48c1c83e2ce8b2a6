/*
 * On each layout pass, measures how much shorter the activity's rootView is than its window's root
 * view. This gap grows when the soft keyboard shrinks the content, and the listener passes it to
 * KeyboardStateRunnable.
 */
package com.renvofen.seebaby.course;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CourseEditActivity activity;
    KeyboardLayoutListener(CourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int heightDifference = activity.rootView.getRootView().getHeight()
                - activity.rootView.getHeight();
        activity.runOnUiThread(new KeyboardStateRunnable(this, heightDifference));
    }
}
