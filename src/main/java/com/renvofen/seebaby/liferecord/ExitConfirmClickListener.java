package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class ExitConfirmClickListener implements View.OnClickListener {
    final PublishLifeRecordActivity owner;

    ExitConfirmClickListener(PublishLifeRecordActivity activity) {
        this.owner = activity;
    }

    public void onClick(View view) {
        try {
            // Only dialog_button2 (the exit confirm) finishes the screen. The dialog is dismissed in both cases, after
            // finish() when it runs.
            if (view.getId() == R.id.dialog_button2) {
                KBBApplication.getInstance().setAppVisible(false);
                this.owner.finish();
            }
            this.owner.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
