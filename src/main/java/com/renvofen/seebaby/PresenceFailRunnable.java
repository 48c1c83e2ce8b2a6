package com.renvofen.seebaby;

class PresenceFailRunnable implements Runnable {
    final PresenceUploadCallback outer;

    final int code;

    PresenceFailRunnable(PresenceUploadCallback paramPresenceUploadCallback, int paramInt) {
        this.outer = paramPresenceUploadCallback;
        this.code = paramInt;
    }

    /**
     * Closes the file progress and tells the user the picture was not uploaded.
     */
    public void run() {
        this.outer.activity.fileHelper.dismiss();
        this.outer.activity.showMessage(R.string.qiniu_upload_fail_tip);
    }
}
