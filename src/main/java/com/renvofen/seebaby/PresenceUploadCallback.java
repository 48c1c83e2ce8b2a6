package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.util.PhotoUtils;
import com.elraro.util.UploadListener;

/**
 * Upload listener for PresenceActivity. Progress and dismissal go through runOnUiThread, and
 * onCancelled does nothing.
 */
class PresenceUploadCallback implements UploadListener {
    final PresenceActivity activity;

    PresenceUploadCallback(PresenceActivity paramPresenceActivity) {
        this.activity = paramPresenceActivity;
    }

    public void onCancelled() {
    }

    public void onFailure(int paramInt) {
        Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");
        this.activity.runOnUiThread(new PresenceFailRunnable(this, paramInt));
    }

    public void onProgress(double paramDouble) {
        Log.d("1238", "图片上传中。。。。进度=" + paramDouble);
        this.activity.runOnUiThread(new PresenceProgressRunnable(this, paramDouble));
    }

    public void onSuccess(String paramString) {
        Log.d("1238", "图片上传成功...key=" + paramString);
        PhotoUtils.encryptParams(activity.photoPath, paramString);
        // uploadPath is set before message 5002 is queued, and the file progress closes after.
        this.activity.uploadPath = paramString;
        this.activity.handler.sendEmptyMessage(5002);
        this.activity.runOnUiThread(new PresenceSuccessRunnable(this));
    }
}
