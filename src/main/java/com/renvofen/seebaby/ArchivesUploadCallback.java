/*
 * Relays upload events from an UploadListener to ArchivesActivity: each event is logged and then
 * handled on the UI thread by a Runnable that holds this callback. On success, if the activity's
 * archives is non-null, the uploaded key goes into taskName, picturePath is cleared and message
 * 5002 is sent to the activity's handler before the UI runnable is posted.
 */
package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.util.UploadListener;

class ArchivesUploadCallback implements UploadListener {
    final ArchivesActivity activity;

    ArchivesUploadCallback(ArchivesActivity activity) {
        this.activity = activity;
    }

    public void onCancelled() {
    }

    public void onFailure(int code) {
        Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");
        this.activity.runOnUiThread(new ArchiveFailRunnable(this, code));
    }

    public void onProgress(double percent) {
        Log.d("1238", "图片上传中。。。。进度=" + percent);
        this.activity.runOnUiThread(new ArchiveProgressRunnable(this, percent));
    }

    public void onSuccess(String key) {
        Log.d("1238", "图片上传成功...key=" + key);
        if (this.activity.archives != null) {
            this.activity.picturePath = null;
            this.activity.taskName = key;
            this.activity.handler.sendEmptyMessage(5002);
        }
        this.activity.runOnUiThread(new ArchiveSuccessRunnable(this));
    }
}
