/*
 * Runs on the UI thread after the class list arrives. It builds the class adapter first, because
 * selectSavedClass sets the adapter's selected id, and then selects the class and starts its load.
 */
package com.renvofen.seebaby.course;

class CourseManageAdapterRefreshRunnable implements Runnable
{
    final CourseManageActivity activity;
    CourseManageAdapterRefreshRunnable(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initClassAdapter();
        activity.selectSavedClass();
    }
}
