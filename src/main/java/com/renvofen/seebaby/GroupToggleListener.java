package com.renvofen.seebaby;

import android.view.View;
import android.widget.ExpandableListView;

class GroupToggleListener implements ExpandableListView.OnGroupClickListener {
    final PickUpChooseActivity activity;

    GroupToggleListener(PickUpChooseActivity paramPickUpChooseActivity) {
        this.activity = paramPickUpChooseActivity;
    }

    public boolean onGroupClick(ExpandableListView paramExpandableListView, View paramView, int paramInt, long paramLong) {
        if (paramExpandableListView.isGroupExpanded(paramInt)) {
            paramExpandableListView.collapseGroup(paramInt);
        } else {
            paramExpandableListView.expandGroup(paramInt);
        }
        // Returning true marks the click handled, so the list does not toggle the group a second
        // time.
        return true;
    }
}
