/*
 * Connects a popup's two buttons to the edit activity. The view id that opened the popup chooses
 * the target, and cancel or confirm chooses the action. From the back button, cancel leaves with a
 * null result and confirm submits. From the save button, cancel saves and confirm submits a save.
 * The ok flag is not read.
 */
package com.renvofen.seebaby.course;

import com.ui.popup.PopupListener;
import com.renvofen.seebaby.R;

class CourseEditActionListener extends PopupListener {
    final CourseEditActivity activity;
    CourseEditActionListener(CourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(int viewId, boolean ok) {
        switch (viewId) {
            case R.id.top_bar_back:
                activity.finishWithResult(null);
                break;
            case R.id.course_edit_save:
                activity.saveCourse();
                break;
        }
    }

    @Override
    public void onConfirm(int viewId, boolean ok) {
        switch (viewId) {
            case R.id.top_bar_back:
                activity.submitCourse();
                break;
            case R.id.course_edit_save:
                // Set before submitCourse so the flag is already in place while that submit runs
                // and when its reply is handled.
                activity.savePending = true;
                activity.submitCourse();
                break;
            case R.id.course_edit_time:
                activity.uploadPending = true;
                // The time-button confirm marks uploadPending and sends the class's text courses
                // with an empty first argument.
                activity.requestHelper.submitCourseRequest("", activity.classId, activity.version, activity.textInfoList);
                break;
        }
    }
}
