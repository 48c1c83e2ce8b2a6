/*
 * Click handler for one Lesson entry in ManuallySignActivity's dialog: it closes the dialog, bumps
 * the counter for the current tab, toggles the lesson in the sign adapter and refreshes the count
 * and grid.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.entity.Lesson;

class ManuallySignChooseItemClickListener implements View.OnClickListener {

    final ManuallySignActivity activity;
    final Lesson item;

    ManuallySignChooseItemClickListener(ManuallySignActivity activity, Lesson item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // A null lesson or a missing adapter still closes the dialog but changes no counts.
        if (this.item != null && activity.signAdapter != null) {
            if (activity.isFirstTab) {
                activity.teacherSignCount++;
            } else {
                activity.selfSignCount++;
            }
            int selectedCount = activity.signAdapter.toggleItem(this.item);
            activity.updateSignCount(selectedCount);
            activity.signAdapter.notifyDataSetChanged();
        }
    }

}
