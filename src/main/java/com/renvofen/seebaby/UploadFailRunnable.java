/*
 * Handles a failed upload for PickUpChooseActivity on the UI thread, after closing the progress
 * helper.
 */
package com.renvofen.seebaby;

import android.widget.Toast;

class UploadFailRunnable implements Runnable {
    final ChooseUploadCallback outer;

    final int errorCode;

    UploadFailRunnable(ChooseUploadCallback outer, int errorCode) {
        this.outer = outer;
        this.errorCode = errorCode;
    }

    public void run() {
        this.outer.activity.fileHelper.dismiss();
        // Code 401 requests a new token and leaves refreshing set, since the flow goes on. Any
        // other code clears refreshing and shows upload_image_failed.
        if (401 == this.errorCode) {
            // token rejected: fetch a new one
            this.outer.activity.helper.show(this.outer.activity);
            this.outer.activity.presenter.requestUploadToken();
        } else {
            this.outer.activity.refreshing = false;
            Toast.makeText(this.outer.activity, R.string.upload_image_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
