/*
 * Hides the edit screen's dialog layout by posting the change to the UI thread, so run can be
 * called from any thread.
 */
package com.renvofen.seebaby.course;

class CourseEditHideTask implements Runnable {
    final CourseEditActivity activity;
    CourseEditHideTask(CourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CourseEditHideViewRunnable(this));
    }
}
