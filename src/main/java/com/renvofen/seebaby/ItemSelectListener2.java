/*
 * Handles a tap in the class drop-down list of the roll-call history screen.
 */
package com.renvofen.seebaby;

import com.elraro.entity.Banner2;
import com.ui.adapter.EntryClickListener;
import com.widget.pulltorefresh.Mode;

class ItemSelectListener2 implements EntryClickListener {
    final RollCallHistoryActivity activity;

    ItemSelectListener2(RollCallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(Banner2 entity) {
        // Taps are ignored while pickerBusy is set, which the slide animation listener keeps true
        // for as long as the animation runs.
        if(this.activity.pickerBusy) {
            return;
        }
        else {
            // The list is toggled before the null check, so a null entry only closes it. Choosing
            // the current class refreshes in place. Another class becomes pendingClass, and its
            // history is requested for the selected month.
            this.activity.toggleList();
            if(entity == null) {
                return;
            }
            else if(entity.getClassId().equals(this.activity.selectedClass.getClassId())) {
                this.activity.pendingClass = null;
                this.activity.pullRefreshList.setCurrentMode(Mode.PULL_FROM_START);
                this.activity.pullRefreshList.setRefreshing();
            }
            else {
                this.activity.pendingClass = entity;
                this.activity.sessionHelper.show(this.activity);
                String date = this.activity.selectedYear + "-" + String.format("%02d", this.activity.selectedMonth);
                this.activity.rollCallPresenter.loadRollCallHistory("", this.activity.pendingClass.getClassId(), date);
            }
        }
    }
}
