/*
 * Applies a course-data reply on the UI thread. It ends the loading and refresh indicators,
 * switches to text mode, and merges the reply's key/value data into courseData, creating
 * courseData if absent, before redrawing. putAll keeps earlier keys, such as canedit or version,
 * that this reply does not overwrite.
 */
package com.renvofen.seebaby.course;

import com.elraro.entity.dto.ExtraData;

class CourseManageDataLoadedRunnable implements Runnable {
    final CourseManageActivity activity;
    final Object data;
    CourseManageDataLoadedRunnable(CourseManageActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {

        activity.loadingDialog.dismiss();
        activity.pullRefreshList.onRefreshComplete();
        activity.isImageMode = false;
        if (activity.courseData == null) {
            activity.courseData = new ExtraData();
        }
        ExtraData extraData = (ExtraData) data;
        activity.courseData.getData().putAll(extraData.getData());
        activity.refreshContent();
    }
}
