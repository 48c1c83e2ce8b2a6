/*
 * Passes the upload percent reported to ChooseUploadCallback to PickUpChooseActivity's file
 * helper, on the UI thread.
 */
package com.renvofen.seebaby;

class UploadProgressRunnable implements Runnable {
    final ChooseUploadCallback outer;

    final double progress;

    UploadProgressRunnable(ChooseUploadCallback outer, double progress) {
        this.outer = outer;
        this.progress = progress;
    }

    public void run() {
        this.outer.activity.fileHelper.setProgress(this.progress);
    }
}
