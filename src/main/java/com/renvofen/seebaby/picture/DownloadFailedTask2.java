/*
 * Runnable that handles a failed picture download. It deletes the file at the given path, shows a
 * fixed failure toast, and dismisses the progress dialog if one is open.
 */
package com.renvofen.seebaby.picture;

import com.elraro.util.VideoBackgroundFiles;

class DownloadFailedTask2 implements Runnable {
    final SaveCallback activity;
    final String path;

    DownloadFailedTask2(SaveCallback activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        VideoBackgroundFiles.deleteFile(this.path);
        this.activity.activity.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
        // The field is cleared after dismissal so that a later null check sees that no dialog is
        // showing.
        if (this.activity.activity.progressDialog != null) {
            this.activity.activity.progressDialog.dismiss();
            this.activity.activity.progressDialog = null;
        }
    }
}
