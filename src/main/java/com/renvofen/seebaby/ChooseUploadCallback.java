package com.renvofen.seebaby;

import android.util.Log;

import com.elraro.util.UploadListener;

/**
 * Upload listener for choosing a pickup. Each callback posts its work with runOnUiThread, and
 * onCancelled does nothing.
 */
class ChooseUploadCallback implements UploadListener {
    final PickUpChooseActivity activity;

    ChooseUploadCallback(PickUpChooseActivity paramPickUpChooseActivity) {
        this.activity = paramPickUpChooseActivity;
    }

    public void onCancelled() {
    }

    public void onFailure(int paramInt) {
        Log.d("1238", "图片上传失败！/(ㄒoㄒ)/~~");
        this.activity.runOnUiThread(new UploadFailRunnable(this, paramInt));
    }

    public void onProgress(double paramDouble) {
        Log.d("1238", "图片上传中。。。。进度=" + paramDouble);
        this.activity.runOnUiThread(new UploadProgressRunnable(this, paramDouble));
    }

    public void onSuccess(String paramString) {
        Log.d("1238", "图片上传成功...key=" + paramString);
        // The uploaded key is passed on to add the pickup.
        this.activity.runOnUiThread(new UploadSuccessRunnable(this, paramString));
    }
}
