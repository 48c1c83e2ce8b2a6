/*
 * Toggles an ExpandableListView group on click: an expanded group collapses and a collapsed one
 * expands.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.ExpandableListView;

class GroupToggleListener implements ExpandableListView.OnGroupClickListener {
    final PickUpChooseActivity activity;

    GroupToggleListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
        if (listView.isGroupExpanded(groupPosition)) {
            listView.collapseGroup(groupPosition);
        } else {
            listView.expandGroup(groupPosition);
        }
        // Returning true marks the click as consumed, so the list's own group click handling does
        // not also run.
        return true;
    }
}
