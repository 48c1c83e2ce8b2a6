/*
 * Chooses the request for a pull-to-refresh. With a startDate it loads that date's week for the
 * class. Without one it loads by class, or, when no classes are known yet, shows the loading
 * dialog, sets firstLoad and requests the class list again.
 */
package com.renvofen.seebaby.course;

import android.text.TextUtils;

class CourseManageRefreshDataRunnable implements Runnable {
    final CourseManageActivity activity;
    CourseManageRefreshDataRunnable(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.startDate)) {
            if (!activity.classList.isEmpty()) {
                activity.requestManager.loadCourseListByClass((""), activity.classId);
            } else {
                activity.loadingDialog.showCancelable(activity, true);
                activity.firstLoad = true;
                activity.requestManager.requestClassList();
            }
        } else {
            activity.requestManager.loadCourseListByDate((""), activity.classId, activity.startDate);
        }
    }
}
