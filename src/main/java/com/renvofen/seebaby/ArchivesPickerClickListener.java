/*
 * Click handler for the picker dialog. The submit button stores the picker's selected index in
 * pendingCount, shows the date helper and asks the presenter to save with the teacher_userid extra
 * and that count. Any other view only closes the dialog.
 */
package com.renvofen.seebaby;

import android.view.View;

import com.widget.mypicker.TwoItemPicker;

class ArchivesPickerClickListener implements android.view.View.OnClickListener
{
    final ArchivesActivity activity;
    
    final TwoItemPicker picker;
    
    ArchivesPickerClickListener(ArchivesActivity activity, TwoItemPicker picker) {
        this.activity = activity;
        this.picker = picker;
    }
    
    public void onClick(View v) {
        if(v.getId() == R.id.iv_picker_submit) {
            // pendingCount is set before requestSave and passed to it, so the activity keeps the
            // value this request used.
            this.activity.pendingCount = this.picker.getSelectedIndex();
            this.activity.dateHelper.show(this.activity);
            this.activity.archivesPresenter.requestSave("", this.activity.getIntent().getStringExtra("teacher_userid"), this.activity.pendingCount);
            this.activity.pickerDialog.dismiss();
        } else {
            this.activity.pickerDialog.dismiss();
        }
    }
}
