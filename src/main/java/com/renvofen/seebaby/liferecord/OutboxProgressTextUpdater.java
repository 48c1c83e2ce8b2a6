/*
 * Runnable that shows an upload task's progress. The label shows outbox_cancel_text when the task
 * has no progress text, and otherwise the uploading prefix followed by that text. The progress bar
 * takes getProgress(). A null label or bar is skipped.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elraro.entity.UploadTask;
import com.renvofen.seebaby.R;

class OutboxProgressTextUpdater implements Runnable {
    final OutboxActivity activity;
    final TextView label;
    final UploadTask item;
    final ProgressBar progressBar;

    OutboxProgressTextUpdater(OutboxActivity activity, TextView textView, UploadTask task, ProgressBar progressBar) {
        this.activity = activity;
        this.label = textView;
        this.item = task;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (this.label != null) {
            // A null progress text also counts as empty here and leads to the cancel text.
            if (TextUtils.isEmpty(this.item.getProgressText())) {
                this.label.setText(R.string.outbox_cancel_text);
            } else {
                // Plain concatenation with no separator; the prefix followed by "45%" becomes one
                // string.
                this.label.setText(this.activity.getString(R.string.outbox_uploading_text) + this.item.getProgressText());
            }
        }
        if (this.progressBar != null) {
            this.progressBar.setProgress(this.item.getProgress());
        }
    }
}
