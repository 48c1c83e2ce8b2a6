/*
 * Runs on the UI thread when a video download succeeds. It shows the saved path in a toast, asks
 * the media scanner to index the file so it shows up in the gallery, and closes the progress
 * dialog.
 */
package com.renvofen.seebaby.liferecord;

import android.content.Intent;
import android.net.Uri;

import com.elraro.util.Logger;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class DownloadSuccessRunnable implements Runnable {

    final String path;
    final MicroVideoCallback outer;

    DownloadSuccessRunnable(MicroVideoCallback outer, String path) {
        this.outer = outer;
        this.path = path;
    }

    @Override
    public void run() {
        ToastUtils.showToast(outer.activity, (outer.activity.getString(R.string.download_video_success) + path));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + path));
        outer.activity.sendBroadcast(intent);
        Logger.debug("6321", "最后通知图库更新success");
        // Setting the field to null after dismissing lets other handlers see that no dialog is
        // open.
        if (outer.activity.progressDialog != null) {
            outer.activity.progressDialog.dismiss();
            outer.activity.progressDialog = null;
        }
    }
}
