/*
 * Runs on the UI thread after a video download fails. It deletes the partial file, closes the
 * progress dialog if one is open, and shows a toast that tells a user-cancelled download apart
 * from a download error.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.ToastUtils;
import com.elraro.util.VideoBackgroundFiles;
import com.renvofen.seebaby.R;

class DownloadFailedRunnable implements Runnable {

    final String message;
    final MicroVideoCallback outer;

    DownloadFailedRunnable(MicroVideoCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        // The failure callback passes the file path in as message, so the incomplete file is
        // removed before any UI is touched.
        VideoBackgroundFiles.deleteFile(message);
        if (outer.activity.progressDialog != null) {
            outer.activity.progressDialog.dismiss();
            outer.activity.progressDialog = null;
        }
        // PlayerKeyListener sets this flag when Back is pressed, so a cancelled download gets the
        // cancel toast instead of the error toast.
        if (outer.activity.downloadTask.isCancelled()) {
            ToastUtils.showToast(outer.activity, R.string.cancel_download_video);
        } else {
            ToastUtils.showToast(outer.activity, R.string.download_video_error);
        }
    }
}
