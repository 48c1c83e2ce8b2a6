/*
 * Handles the scanner screen's delayed messages: what 0 rescans, what 1 closes the screen, and
 * other codes do nothing.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elraro.util.KBBApplication;

class ScannerHandler extends Handler {
    final ScannerQRCodeActivity activity;

    ScannerHandler(ScannerQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                this.activity.cancelToast();
                // Rescanning cancels the toast, reinitializes the camera on the preview surface,
                // and restarts decoding only when a decode handler already exists.
                SurfaceHolder holder = ((SurfaceView)this.activity.findViewById(R.id.preview_view)).getHolder();
                this.activity.initCamera(holder);
                if(this.activity.decodeHandler != null) {
                    this.activity.decodeHandler.restartScan();
                    return;
                }

                return;
            }
            default: {
                return;
            }
            case 1: {
                // Closing marks the app not visible and cancels the toast before finishing.
                KBBApplication.getInstance().setAppVisible(false);
                this.activity.cancelToast();
                this.activity.finish();
                return;
            }
        }
    }
}
