/*
 * Confirm handler for one outbox task. The yes button passes the stored UploadTask to the upload
 * manager's retry and redraws the list. Every button then closes the dialog.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.entity.UploadTask;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class OutboxDeleteClickListener implements View.OnClickListener {
    final OutboxActivity activity;
    final UploadTask item;

    OutboxDeleteClickListener(OutboxActivity activity, UploadTask task) {
        this.activity = activity;
        this.item = task;
    }

    @Override
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.alert_dialog_button_yes) {
                // The background flag is cleared before the task is retried.
                KBBApplication.getInstance().setInBackground(false);
                DynamicUploadManager.getInstance().retry(this.item);
                this.activity.adapter.notifyDataSetChanged();
            }
            // Reached for yes and for any other button alike, after any retry.
            this.activity.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
