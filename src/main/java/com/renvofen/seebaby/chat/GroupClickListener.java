/*
 * Toggles a group open or closed on tap. Both branches return true, which tells ExpandableListView
 * the click is handled, so its own expand logic does not also run.
 */
package com.renvofen.seebaby.chat;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final MassTargetActivity activity;

    GroupClickListener(final MassTargetActivity activity) {
        this.activity = activity;
    }

    public boolean onGroupClick(final ExpandableListView expandableListView, final View view, final int groupPosition, final long id) {
        if (expandableListView.isGroupExpanded(groupPosition)) {
            expandableListView.collapseGroup(groupPosition);
            return true;
        }
        expandableListView.expandGroup(groupPosition);
        return true;
    }
}
