/*
 * Receives download progress, success and failure from the download utility and forwards each to
 * MicroVideoPlayActivity's UI thread as a runnable, since the handlers update the progress dialog
 * and show toasts.
 */
package com.renvofen.seebaby.liferecord;

import com.elraro.util.download.DownloadListener;

class MicroVideoCallback implements DownloadListener {

    final MicroVideoPlayActivity activity;

    MicroVideoCallback(MicroVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
    }

    @Override
    public void onSuccess(String path) {
        activity.runOnUiThread(new DownloadSuccessRunnable(this, path));
    }

    @Override
    public void onFailure(String path) {
        activity.runOnUiThread(new DownloadFailedRunnable(this, path));
    }

}
