/*
 * On Wi-Fi, starts saving the video to the camera folder at once. On any other connection it first
 * shows a confirmation with the download tip, and only confirming starts the download.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.PhotoUtils;
import com.ui.dialog.ConfirmDialog;
import com.renvofen.seebaby.R;

class NetworkCheckRunnable implements Runnable {

    final MicroVideoPlayClickListener clickListener;

    NetworkCheckRunnable(MicroVideoPlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (!PhotoUtils.isWifiConnected(clickListener.activity)) {
            new ConfirmDialog(clickListener.activity, new NetworkDialogListener(this)).show(R.string.video_download_tip_text);
        } else {
            clickListener.activity.startDownloadToCamera();
        }
    }
}
