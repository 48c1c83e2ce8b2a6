package com.renvofen.seebaby.liferecord;

import android.view.View;

class PublishMenuClickListener implements View.OnClickListener {
    final PublishLifeRecordActivity owner;

    PublishMenuClickListener(PublishLifeRecordActivity activity) {
        this.owner = activity;
    }

    public void onClick(View view) {
        try {
            // The dialog closes before dispatch. The two raw ids start a photo or picture
            // selection; any other id does nothing.
            this.owner.dialog.dismiss();
            switch (view.getId()) {
                case 2131428048:
                    this.owner.takePhoto();
                    return;
                case 2131428050:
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
