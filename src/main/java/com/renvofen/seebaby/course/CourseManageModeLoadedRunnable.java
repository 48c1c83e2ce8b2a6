/*
 * Applies the course-mode reply on the UI thread. It sends a requestMode call with an empty
 * argument and 6, resets to the current-week tab, hides the reload view and clears firstLoad. It
 * then replaces courseData with the reply, sets image mode from currentmode, and redraws.
 */
package com.renvofen.seebaby.course;

import android.view.View;

import com.elraro.entity.dto.ExtraData;
import com.renvofen.seebaby.R;

class CourseManageModeLoadedRunnable implements Runnable {
    final CourseManageActivity activity;
    final Object data;
    CourseManageModeLoadedRunnable(CourseManageActivity activity, Object data) {
        this.activity = activity;
        this.data = data;
    }
    @Override
    public void run() {
        activity.requestManager.requestMode((
                "" ), 6);

        activity.tabMode = 0;
        if (activity.firstLoad) {
            activity.findViewById(R.id.rl_mc_reload).setVisibility(View.GONE);

        }
        activity.firstLoad = false;
        activity.loadingDialog.dismiss();

        activity.pullRefreshList.onRefreshComplete();
        // Unlike the data handler, this replaces courseData outright, so keys from earlier replies
        // are dropped.
        activity.courseData = (ExtraData) data;
        // mode 2 is the image course
        activity.isImageMode = ((Integer)activity.courseData.getData().get("currentmode")).intValue() == 2;

        activity.refreshContent();
    }
}
