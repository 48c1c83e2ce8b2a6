/*
 * Pushes a file-transfer progress value to the callback's progress helper on the UI thread.
 */
package com.renvofen.seebaby.chat;

class SetProgressRunnable implements Runnable {
    final FileTransferCallback callback;
    final int progress;

    SetProgressRunnable(FileTransferCallback callback, int progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        int i = this.progress;
        // Values above 100 are capped, so 120 shows as 100, while values below 0 pass through
        // unchanged.
        if (i > 100) {
            i = 100;
        }
        this.callback.progressHelper.setProgress(i);
    }
}
