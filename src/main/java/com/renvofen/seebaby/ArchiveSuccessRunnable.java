/*
 * Success step of an avatar upload. It only closes the archives screen's progress dialog.
 */
package com.renvofen.seebaby;

/**
 * Closes the progress dialog once the avatar is uploaded; the save itself follows message 5002.
 */
class ArchiveSuccessRunnable implements Runnable {
    final ArchivesUploadCallback callback;

    ArchiveSuccessRunnable(ArchivesUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.progressHelper.dismiss();
    }
}
