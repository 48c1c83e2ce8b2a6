/*
 * Runs the upload step for PickUpChooseActivity when message 10086 arrives. If both qiniuUrl and
 * qiniuUptoken are set, it shows the file progress helper with pickup.jpg's size and uploads that
 * file with the stored token, reporting to the activity's callback. Otherwise it shows the busy
 * helper and asks the presenter for an upload token. PickUpChooseResponseRunnable then handles the
 * token under request 1013.
 */
package com.renvofen.seebaby;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elraro.util.ImageUploader;
import com.elraro.util.PhotoUtils;

import java.io.File;

class PickUpChooseHandler extends Handler {
    final PickUpChooseActivity activity;

    PickUpChooseHandler(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10086:
                // Pending copies of 10086 are dropped, so repeated sends start only one upload or
                // token request.
                this.activity.handler.removeMessages(10086);
                // upload right away when a token is at hand, else request one first
                if ((!TextUtils.isEmpty(this.activity.qiniuUrl))
                        && (!TextUtils.isEmpty(this.activity.qiniuUptoken))) {
                    this.activity.fileHelper.show(this.activity, PhotoUtils
                            .getFileSizeText(PhotoUtils.getPhotoPath() + File.separator + "pickup.jpg"));
                    ImageUploader uploader = new ImageUploader(this.activity, this.activity.qiniuUrl);
                    uploader.setListener(this.activity.callback);
                    uploader.uploadFile(new File(PhotoUtils.getPhotoPath(), "pickup.jpg"),
                            this.activity.qiniuUptoken);
                } else {
                    this.activity.helper.show(this.activity);
                    this.activity.presenter.requestUploadToken();
                }
                break;
        }
    }
}
