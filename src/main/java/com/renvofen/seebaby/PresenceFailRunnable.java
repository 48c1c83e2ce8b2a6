/*
 * Failure step of a picture upload on PresenceActivity. It closes the file progress and shows the
 * failed-upload message.
 */
package com.renvofen.seebaby;

class PresenceFailRunnable implements Runnable {
    final PresenceUploadCallback outer;

    final int code;

    PresenceFailRunnable(PresenceUploadCallback outer, int code) {
        this.outer = outer;
        this.code = code;
    }

    /**
     * Closes the file progress and tells the user the picture was not uploaded.
     */
    public void run() {
        this.outer.activity.fileHelper.dismiss();
        this.outer.activity.showMessage(R.string.qiniu_upload_fail_tip);
    }
}
