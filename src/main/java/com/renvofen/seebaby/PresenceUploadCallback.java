/*
 * Relays upload events for PresenceActivity to the UI thread through runnables. On success it
 * calls PhotoUtils.encryptParams with the photo path and key, stores the key in uploadPath and
 * sends message 5002 to the activity's handler. It then posts the runnable that closes the
 * progress helper.
 */
package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.util.PhotoUtils;
import com.elraro.util.UploadListener;

class PresenceUploadCallback implements UploadListener {
    final PresenceActivity activity;

    PresenceUploadCallback(PresenceActivity activity) {
        this.activity = activity;
    }

    public void onCancelled() {
    }

    public void onFailure(int code) {
        Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");
        this.activity.runOnUiThread(new PresenceFailRunnable(this, code));
    }

    public void onProgress(double percent) {
        Log.d("1238", "图片上传中。。。。进度=" + percent);
        this.activity.runOnUiThread(new PresenceProgressRunnable(this, percent));
    }

    public void onSuccess(String key) {
        Log.d("1238", "图片上传成功...key=" + key);
        PhotoUtils.encryptParams(activity.photoPath, key);
        this.activity.uploadPath = key;
        this.activity.handler.sendEmptyMessage(5002);
        this.activity.runOnUiThread(new PresenceSuccessRunnable(this));
    }
}
