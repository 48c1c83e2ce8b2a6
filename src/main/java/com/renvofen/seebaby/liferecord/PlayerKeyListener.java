/*
 * Key handler for a player dialog. Back marks any running download as cancelled and is consumed,
 * so the dialog is not dismissed by it. Other keys pass through. DownloadFailedRunnable later
 * reads the flag to choose its toast.
 */
package com.renvofen.seebaby.liferecord;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PlayerKeyListener implements DialogInterface.OnKeyListener {

    final MicroVideoPlayActivity activity;

    PlayerKeyListener(MicroVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.downloadTask != null) {
                activity.downloadTask.setCancelled(true);
            }
            return true;
        }
        return false;
    }
}
