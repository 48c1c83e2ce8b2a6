/*
 * Click handler that flips one holder's panel: it asks the activity to show the panel when it is
 * not VISIBLE and to hide it otherwise, and passes along the holder's edit button.
 */
package com.renvofen.seebaby.course;

import android.view.View;

class CourseEditPanelToggleListener implements View.OnClickListener {
    final CourseEditActivity activity;
    final CourseEditViewHolder holder;
    CourseEditPanelToggleListener(CourseEditActivity activity,
                                         CourseEditViewHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        activity.toggleView(holder.panel, holder.editButton,
                holder.panel.getVisibility() != View.VISIBLE);
    }
}
