/*
 * Pushes an upload progress value from PresenceUploadCallback to the activity's file helper; it is
 * posted with runOnUiThread.
 */
package com.renvofen.seebaby;

class PresenceProgressRunnable implements Runnable {
    final PresenceUploadCallback outer;

    final double progress;

    PresenceProgressRunnable(PresenceUploadCallback outer, double progress) {
        this.outer = outer;
        this.progress = progress;
    }

    public void run() {
        this.outer.activity.fileHelper.setProgress(this.progress);
    }
}
