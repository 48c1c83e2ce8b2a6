/*
 * Progress step of an avatar upload. It passes the fraction given at construction to the archives
 * screen's progress dialog.
 */
package com.renvofen.seebaby;

/**
 * Shows the upload progress (0 to 1) on the archives screen's progress dialog.
 */
class ArchiveProgressRunnable implements Runnable {
    final ArchivesUploadCallback callback;
    final double percent;

    ArchiveProgressRunnable(ArchivesUploadCallback callback, double percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.activity.progressHelper.setProgress(percent);
    }
}
