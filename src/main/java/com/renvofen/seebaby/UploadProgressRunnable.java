package com.renvofen.seebaby;

class UploadProgressRunnable implements Runnable {
    final ChooseUploadCallback outer;

    final double progress;

    UploadProgressRunnable(ChooseUploadCallback paramChooseUploadCallback, double paramDouble) {
        this.outer = paramChooseUploadCallback;
        this.progress = paramDouble;
    }

    /**
     * Moves the file progress bar to the value reported by the uploader.
     */
    public void run() {
        this.outer.activity.fileHelper.setProgress(this.progress);
    }
}
