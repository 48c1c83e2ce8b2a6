/*
 * Retry step run on the UI thread: it shows the loading dialog first, then restarts the upload
 * through the activity.
 */
package com.renvofen.seebaby.recipe;

class ImageSelectRetryTask implements Runnable {
    final ImageSelectDialogClickListener parent;
    ImageSelectRetryTask(ImageSelectDialogClickListener _parent){
        parent=_parent;
    }

    @Override
    public void run() {
        parent.activity.showLoadingDialog();
        parent.activity.startUpload();
    }
}
