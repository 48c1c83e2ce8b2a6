/*
 * Applies, on the UI thread, the sign-list reply for a class picked from the list. Only request
 * code 1087 is processed: the loading dialog and grid refresh are stopped first. A "10000" body
 * code then makes the picked class the selected one and replaces signedStudents, while "100012"
 * empties signedStudents and marks the class empty in the list adapter. Every reply, of any
 * request code, is then passed on to showErrorTips.
 */
package com.renvofen.seebaby;

import android.widget.TextView;

import com.elraro.entity.dto.LabeledSections;

class ManuallySignItemResultRunnable implements Runnable {

    final ManuallySignItemCallback parent;
    final int requestCode;
    final Object result;
    final String resultCode;

    ManuallySignItemResultRunnable(ManuallySignItemCallback parent, int requestCode,
                                   Object result, String resultCode) {
        this.parent = parent;
        this.requestCode = requestCode;
        this.result = result;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            if (this.requestCode == 1087) {
                parent.parent.activity.loadingDialog.dismiss();
                parent.parent.activity.refreshGridView.stopRefresh();
                LabeledSections classCheckInRecords = (LabeledSections) this.result;
                // The selection only switches to the picked class on "10000", so any other code
                // leaves the previous class shown in select_class_edit.
                if ("10000".equals(classCheckInRecords.getCode())) {
                    ((TextView) parent.parent.activity.findViewById(R.id.select_class_edit)).setText(parent.item
                            .getLinkUrl());
                    parent.parent.activity.selectedClass = parent.item;
                    parent.parent.activity.classListAdapter.setSelectedId(parent.item.getImageUrl());
                    parent.parent.activity.signedStudents.clear();
                    parent.parent.activity.signedStudents.addAll(classCheckInRecords.getSections());
                    if (parent.parent.activity.signAdapter != null) {
                        // The count comes from the adapter's current selection, not from the size
                        // of the new list.
                        parent.parent.activity.updateSignCount(parent.parent.activity.signAdapter.getSelectedItems().size());
                        parent.parent.activity.signAdapter.notifyDataSetChanged();
                    }
                    parent.parent.activity.updateTabContent();
                } else if ("100012".equals(classCheckInRecords.getCode())) {
                    // For "100012" the selected class is not changed, only the student list is
                    // emptied and the count set to 0.
                    parent.parent.activity.signedStudents.clear();
                    if (parent.parent.activity.signAdapter != null) {
                        parent.parent.activity.updateSignCount(0);
                        parent.parent.activity.signAdapter.notifyDataSetChanged();
                    }
                    parent.parent.activity.updateTabContent();
                    parent.parent.activity.classListAdapter.markEmpty(parent.item.getImageUrl());
                }
            }
            // Called for successes as well as failures; an exception thrown before it, such as a
            // failed cast of result, skips it and is only logged.
            parent.parent.activity.showErrorTips(this.requestCode, this.resultCode, this.result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
