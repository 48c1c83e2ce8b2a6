/*
 * Handles the month picker dialog buttons. On confirm it reads the picked year and month into the
 * pending fields. It then either refreshes the current month or requests another month's roll-call
 * history. The dialog is dismissed whichever button was pressed.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.widget.pulltorefresh.Mode;

class DatePickerClickListener implements View.OnClickListener {
    final RollCallHistoryActivity activity;

    DatePickerClickListener(RollCallHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.time_picker_btn_confirm) {
            try {
                this.activity.pendingYear = this.activity.datePicker.getYear();
                this.activity.pendingMonth = this.activity.datePicker.getMonth();
                // Picking the month already shown resets both pending values to -1 and only
                // triggers a pull refresh from the top.
                if(this.activity.selectedYear == this.activity.pendingYear && this.activity.selectedMonth == this.activity.pendingMonth) {
                    this.activity.pendingYear = -1;
                    this.activity.pendingMonth = -1;
                    this.activity.pullRefreshList.setCurrentMode(Mode.PULL_FROM_START);
                    this.activity.pullRefreshList.setRefreshing();
                }
                else {
                    // A different month shows the progress helper and asks the presenter for the
                    // selected class's history in year-month form.
                    this.activity.sessionHelper.show(this.activity);
                    // The second part is zero-padded to two digits. For example, pendingMonth 3
                    // gives "-03".
                    String date = this.activity.pendingYear + "-" + String.format("%02d", this.activity.pendingMonth);
                    this.activity.rollCallPresenter.loadRollCallHistory("", this.activity.selectedClass.getClassId(), date);
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }

        this.activity.pickerDialog.dismiss();
    }
}
