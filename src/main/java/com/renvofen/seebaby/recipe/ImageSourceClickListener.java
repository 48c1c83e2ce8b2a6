/*
 * Click handler for the image-source dialog. It closes the dialog, then opens the camera for
 * tvTake or the picture picker for tvFile; other views only close it.
 */
package com.renvofen.seebaby.recipe;

import android.view.View;

import com.renvofen.seebaby.R;

class ImageSourceClickListener implements View.OnClickListener {
    final FoodImagesSelectActivity activity;
    ImageSourceClickListener(FoodImagesSelectActivity _activity){
        activity=_activity;
    }

    @Override
    public void onClick(View view) {
        // 拍照、从相册选择入口
        try {
            activity.dialog.dismiss();
            switch (view.getId()) {
                case R.id.tvTake:
                    activity.openCamera();
                    break;
                case R.id.tvFile:
                    activity.openPicSelect();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Exceptions are printed, not rethrown, so the dialog may already be closed when
            // opening fails.
            ex.printStackTrace();
        }
    }
}
