/*
 * Click listener for the delete dialog of one record. On btnDelete it claims the fragment's
 * pendingId, shows loading and asks the data loader to delete that record.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class RecordSelectClickListener implements View.OnClickListener {
    final LifeRecordFragment owner;
    final long recordId;

    RecordSelectClickListener(LifeRecordFragment fragment, long recordId) {
        this.owner = fragment;
        this.recordId = recordId;
    }

    /**
     * Only btnDelete starts a delete, and only while no delete is pending. Every click closes the
     * dialog.
     */
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.btnDelete) {
                if (this.owner.pendingId == LifeRecordFragment.noValue) {
                    // pendingId is set before the request, so a second tap while the delete runs
                    // only closes the dialog.
                    this.owner.pendingId = this.recordId;
                    this.owner.loadingHelper.show(this.owner.getActivity());
                    this.owner.dataLoader.deleteRecord("", this.recordId);
                }
            }
            this.owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
