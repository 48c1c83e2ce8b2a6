/*
 * Closes PresenceActivity's file progress helper after a successful upload, on the UI thread.
 */
package com.renvofen.seebaby;

class PresenceSuccessRunnable implements Runnable {
    final PresenceUploadCallback outer;

    PresenceSuccessRunnable(PresenceUploadCallback outer) {
        this.outer = outer;
    }

    public void run() {
        this.outer.activity.fileHelper.dismiss();
    }
}
