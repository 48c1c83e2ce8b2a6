/*
 * Runnable that pushes a download percentage into the progress dialog; values above 100 are
 * clamped, so 130 is shown as 100.
 */
package com.renvofen.seebaby.picture;

class ProgressTask implements Runnable {
    final SaveCallback activity;
    final int progress;

    ProgressTask(SaveCallback activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        int progress = this.progress <= 100 ? this.progress : 100;
        this.activity.activity.progressDialog.setProgress(progress);
    }
}
