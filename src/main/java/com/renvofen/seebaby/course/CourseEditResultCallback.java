/*
 * Receives upload results for the edit activity. On success it stores the returned image URL on
 * the activity before calling submitImage. On failure it posts a CourseEditErrorRunnable with the
 * error code to the UI thread. Progress and cancellation are ignored.
 */
package com.renvofen.seebaby.course;

import com.elraro.util.UploadListener;

class CourseEditResultCallback implements UploadListener {
    final CourseEditActivity activity;
    CourseEditResultCallback(CourseEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String imageUrl) {
        this.activity.imageUrl = imageUrl;
        this.activity.submitImage();
    }

    @Override
    public void onFailure(int error) {
        activity.runOnUiThread(new CourseEditErrorRunnable(this, error));
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCancelled() {
    }
}
