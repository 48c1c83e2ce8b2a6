/*
 * Handles the buttons of the upload-result dialog. It dismisses the dialog, then either retries
 * the upload on the UI thread (tvButton1) or ends the activity with RESULT_OK.
 */
package com.renvofen.seebaby.recipe;

import android.app.Activity;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class ImageSelectDialogClickListener implements View.OnClickListener {
    final FoodImagesSelectActivity activity;
    ImageSelectDialogClickListener(FoodImagesSelectActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View view) {
        // Any exception is swallowed, so a failure in dismiss also skips both the retry and the
        // finish.
        try {
            activity.dialog.dismiss();
            if(view.getId() == R.id.tvButton1){
                activity.runOnUiThread(new ImageSelectRetryTask(this));
            }else{
                KBBApplication.getInstance().setAppVisible(false);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (Exception ex) { }
    }
}
