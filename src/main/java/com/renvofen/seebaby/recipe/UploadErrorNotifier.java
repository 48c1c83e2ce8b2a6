/*
 * On the UI thread, shows the upload-failed toast, marks the upload task cancelled so that
 * uploadNext stops, and closes the activity's dialog.
 */
package com.renvofen.seebaby.recipe;

import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class UploadErrorNotifier implements Runnable {
    final UploadCallback parent;
    UploadErrorNotifier(UploadCallback _parent){
        parent=_parent;
    }

    @Override
    public void run() {
        ToastUtils.showToast(parent.activity, R.string.upload_image_failed);
        parent.activity.uploadTask.cancelled = true;
        parent.activity.dialog.dismiss();
    }
}
