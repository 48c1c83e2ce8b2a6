/*
 * Ends the upload flow for FoodImagesSelectActivity. On success it closes the dialog and finishes
 * with RESULT_OK, putting the joined keys in the "foodlist" extra; on failure it posts
 * UploadErrorNotifier to the UI thread.
 */
package com.renvofen.seebaby.recipe;

import android.app.Activity;
import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.elraro.util.Logger;

class UploadCallback implements ImageListCallback {
    final FoodImagesSelectActivity activity;
    UploadCallback(FoodImagesSelectActivity _activity){
        activity=_activity;
    }

    @Override
    public void onListReady(String _result) {
        // 上传完毕后，返回上一页面
        Logger.debug("6321", "图片集合:  " + _result);
        activity.dialog.dismiss();
        KBBApplication.getInstance().setAppVisible(false);
        Intent intent = new Intent();
        intent.putExtra("foodlist", _result);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onUploadFailed() {
        activity.runOnUiThread(new UploadErrorNotifier(this));
    }
}
