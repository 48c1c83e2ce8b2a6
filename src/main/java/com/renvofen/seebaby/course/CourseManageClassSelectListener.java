/*
 * Handles a tap in the class picker. It saves the tapped Banner2's id under
 * "CourseManageActivityclassid", then posts CourseManageRefreshRunnable, which toggles the panel
 * and reselects from that saved value.
 */
package com.renvofen.seebaby.course;

import com.elraro.entity.Banner2;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.SingleChoiceListener;

class CourseManageClassSelectListener implements SingleChoiceListener {
    final CourseManageActivity activity;
    CourseManageClassSelectListener(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Banner2 banner) {
        PrefsHelper helper = new PrefsHelper(
                activity);
        helper.putString("CourseManageActivityclassid",
                banner.getImageUrl());
        activity.runOnUiThread(new CourseManageRefreshRunnable(this));
    }
}
