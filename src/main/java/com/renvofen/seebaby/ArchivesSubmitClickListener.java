/*
 * Handles the date picker dialog's buttons on the archives screen: the pick button stores a date
 * that is not after today and sends it to the server; any other button only closes the dialog.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.elraro.util.ToastUtils;
import com.widget.mypicker.DatePicker2;

class ArchivesSubmitClickListener implements View.OnClickListener {
    final DatePicker2 picker;
    final ArchivesActivity activity;

    ArchivesSubmitClickListener(ArchivesActivity archivesActivity, DatePicker2 picker) {
        this.activity = archivesActivity;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pick) {
            if (picker.isNotAfterToday()) {
                // The padded date string is kept in avatarUrl and sent with the teacher_userid
                // extra of the launching intent.
                activity.avatarUrl = picker.getPaddedDateString();
                activity.loadingDialog.show(activity);
                activity.requestManager.updateArchivesDate("", activity.getIntent().getStringExtra("teacher_userid"), activity.avatarUrl);
                activity.pickerDialog.dismiss();
            } else {
                // On a later date the dialog stays open so another date can be chosen.
                ToastUtils.showToast(activity, R.string.message_date_error);
            }
        } else {
            activity.pickerDialog.dismiss();
        }
    }
}
