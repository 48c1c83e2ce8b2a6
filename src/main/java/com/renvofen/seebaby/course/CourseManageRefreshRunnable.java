/*
 * After a class is chosen, toggles the class panel (closing it when open) and calls
 * selectSavedClass, which reads the id just saved, retitles the screen and reloads courses.
 */
package com.renvofen.seebaby.course;

import android.view.View;

import com.renvofen.seebaby.R;

class CourseManageRefreshRunnable implements Runnable {
    final CourseManageClassSelectListener listener;
    CourseManageRefreshRunnable(CourseManageClassSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.setPanelVisible(
                listener.activity.findViewById(R.id.ll_mc_panel).getVisibility() != View.VISIBLE);
        listener.activity.selectSavedClass();
    }
}
