package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.elraro.util.UploadKind;
import com.renvofen.seebaby.R;

/**
 * Hands a life record to the upload manager. isVideo decides which of the two path arguments
 * receives path; the other gets an empty string.
 */
class PublishSubmitClickListener implements View.OnClickListener {
    final PublishLifeRecordActivity owner;
    final boolean isVideo;
    final String path;

    PublishSubmitClickListener(PublishLifeRecordActivity activity, boolean isVideo, String path) {
        this.owner = activity;
        this.isVideo = isVideo;
        this.path = path;
    }

    public void onClick(View view) {
        try {
            // Both buttons require a target selection, or a toast shows and the screen stays open.
            // dialog_button1 queues a task with setInBackground(false) set; dialog_button2 calls addCompletedTask
            // with the same arguments.
            if (view.getId() == R.id.dialog_button1) {
                KBBApplication.getInstance().setInBackground(false);
                if (this.owner.selectedTarget == null) {
                    ToastUtils.showToast(this.owner, R.string.select_show_sign);
                } else {
                    // Text is trimmed. Coordinates go as strings, so a cleared location is sent as
                    // "0.0". The two 0.0f arguments are fixed.
                    DynamicUploadManager.getInstance().addTask(UploadKind.czda_liferecord, this.isVideo ? this.path : "", this.isVideo ? "" : this.path, this.owner.contentEdit.getText().toString().trim(), this.owner.recordTime, this.owner.addressName, String.valueOf(this.owner.longitude), String.valueOf(this.owner.latitude), this.owner.classIds, this.owner.babyIds, 0.0f, 0.0f, this.owner.original);
                    KBBApplication.getInstance().setAppVisible(false);
                    this.owner.finish();
                }
            } else if (view.getId() == R.id.dialog_button2) {
                if (this.owner.selectedTarget == null) {
                    ToastUtils.showToast(this.owner, R.string.select_show_sign);
                } else {
                    DynamicUploadManager.getInstance().addCompletedTask(UploadKind.czda_liferecord, this.isVideo ? this.path : "", this.isVideo ? "" : this.path, this.owner.contentEdit.getText().toString().trim(), this.owner.recordTime, this.owner.addressName, String.valueOf(this.owner.longitude), String.valueOf(this.owner.latitude), this.owner.classIds, this.owner.babyIds, 0.0f, 0.0f, this.owner.original);
                    KBBApplication.getInstance().setAppVisible(false);
                    this.owner.finish();
                }
            }
            // Reached on every path, including after finish().
            this.owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
