package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class PublishMenuClickListener implements View.OnClickListener {
    final PublishLifeRecordActivity owner;

    PublishMenuClickListener(PublishLifeRecordActivity activity) {
        this.owner = activity;
    }

    public void onClick(View view) {
        try {
            // The dialog closes before dispatch. The two buttons start a photo or picture
            // selection; any other id does nothing.
            this.owner.dialog.dismiss();
            switch (view.getId()) {
                case R.id.dialog_camera_button:
                    this.owner.takePhoto();
                    return;
                case R.id.dialog_select_button:
                    this.owner.openPicSelect();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
