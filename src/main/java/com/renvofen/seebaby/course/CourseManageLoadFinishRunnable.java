/*
 * Cleans up after a failed or rejected load: it dismisses the loading dialog and stops the
 * refresh. It then puts tabMode back to the tab from before the last switch and shows the reload
 * view while firstLoad is still set.
 */
package com.renvofen.seebaby.course;

import android.view.View;

import com.renvofen.seebaby.R;

class CourseManageLoadFinishRunnable implements Runnable {
    final CourseManageActivity activity;
    CourseManageLoadFinishRunnable(CourseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismiss();
        activity.pullRefreshList.onRefreshComplete();
        activity.tabMode = activity.lastTabMode;
        if (activity.firstLoad) {
            activity.findViewById(R.id.rl_mc_reload).setVisibility(View.VISIBLE);
        }
    }
}
