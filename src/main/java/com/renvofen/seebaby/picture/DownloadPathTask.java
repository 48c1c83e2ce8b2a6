/*
 * Runnable that reports a finished picture download. It shows a toast made of a fixed message, a
 * space and the saved path, then dismisses and clears the progress dialog if one exists.
 */
package com.renvofen.seebaby.picture;

class DownloadPathTask implements Runnable {
    final SaveCallback activity;
    final String path;

    DownloadPathTask(SaveCallback activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        this.activity.activity.showToast("\u56fe\u7247\u4e0b\u8f7d\u81f3 " + this.path);
        if (this.activity.activity.progressDialog != null) {
            this.activity.activity.progressDialog.dismiss();
            this.activity.activity.progressDialog = null;
        }
    }
}
