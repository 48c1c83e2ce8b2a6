/*
 * Sets the man_edit_ll_dialog view to GONE; it reaches the activity through the CourseEditHideTask
 * that posted it.
 */
package com.renvofen.seebaby.course;

import android.view.View;

import com.renvofen.seebaby.R;

class CourseEditHideViewRunnable implements Runnable {
    final CourseEditHideTask owner;
    CourseEditHideViewRunnable(CourseEditHideTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.findViewById(R.id.man_edit_ll_dialog).setVisibility(View.GONE);
    }
}
