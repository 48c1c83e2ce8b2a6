/*
 * Passes upload events for PickUpChooseActivity to the UI thread: failure, progress and success
 * each log a line and then post UploadFailRunnable, UploadProgressRunnable or
 * UploadSuccessRunnable, which act on the activity's fields. Cancellation does nothing.
 */
package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.util.UploadListener;

class ChooseUploadCallback implements UploadListener {
    final PickUpChooseActivity activity;

    ChooseUploadCallback(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onCancelled() {
    }

    public void onFailure(int code) {
        Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");
        this.activity.runOnUiThread(new UploadFailRunnable(this, code));
    }

    public void onProgress(double percent) {
        Log.d("1238", "图片上传中。。。。进度=" + percent);
        this.activity.runOnUiThread(new UploadProgressRunnable(this, percent));
    }

    public void onSuccess(String key) {
        Log.d("1238", "图片上传成功...key=" + key);
        // The key is handed on so UploadSuccessRunnable can send it with addPickup.
        this.activity.runOnUiThread(new UploadSuccessRunnable(this, key));
    }
}
