/*
 * Dialog key listener that, on the back key, flags the running upload as cancelled and closes the
 * activity's dialog. It returns true only for back, so other keys keep their default handling.
 */
package com.renvofen.seebaby.recipe;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener{
    final FoodImagesSelectActivity activity;
    BackKeyListener(FoodImagesSelectActivity _activity){
        activity=_activity;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
                         KeyEvent keyEvent) {
        // 终止上传操作
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.uploadTask.cancelled = true;
            activity.dialog.dismiss();
            handled = true;
        }

        return handled;
    }
}
