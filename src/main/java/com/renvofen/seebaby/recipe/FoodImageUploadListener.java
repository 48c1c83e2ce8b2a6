/*
 * Receives per-file upload results for ImageUploadTask. It stores each returned key on the current
 * list entry and then advances the sequence.
 */
package com.renvofen.seebaby.recipe;

import com.elraro.util.Logger;
import com.elraro.util.UploadListener;

class FoodImageUploadListener implements UploadListener {
    final ImageUploadTask parent;
    FoodImageUploadListener(ImageUploadTask _parent){
        parent=_parent;
    }
    @Override
    public void onProgress(double progress) {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onSuccess(String key) {
        Logger.debug("6321", "上传成功、地址：" + key);
        parent.imageList.get(parent.uploadIndex).setKey(key);

        parent.uploadNext();
    }

    @Override
    public void onFailure(int resultCode) {
        // A 401 result only asks the photo helper to refresh its token; the failure callback is
        // not called and no next upload starts from here.
        if (401 == resultCode) {
            parent.activity.photoHelper.refreshToken();
        } else {
            parent.callback.onUploadFailed();
        }
    }
}
