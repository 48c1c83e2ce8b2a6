/*
 * Failure step of an avatar upload on the archives screen. It ends the progress display and shows
 * the fail toast through the callback's activity.
 */
package com.renvofen.seebaby;

/**
 * Closes the progress dialog and tells the user the avatar was not saved.
 */
class ArchiveFailRunnable implements Runnable {
    final ArchivesUploadCallback callback;
    final int code;

    ArchiveFailRunnable(ArchivesUploadCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.activity.progressHelper.dismiss();
        callback.activity.showToast(R.string.txt_save_fail);
    }
}
