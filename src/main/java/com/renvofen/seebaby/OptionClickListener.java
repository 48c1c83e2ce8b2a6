package com.renvofen.seebaby;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    final String item;

    OptionClickListener(PickUpActivity paramPickUpActivity, String paramString) {
        this.activity = paramPickUpActivity;
        this.item = paramString;
    }

    public void onClick(View paramView) {
        // The dialog closes first for every view. Only the btn_privacy_settings button then opens the pickup
        // dialog.
        this.activity.dialog.dismiss();
        switch (paramView.getId()) {
            case R.id.btn_privacy_settings:
                this.activity.showPickupDialog(this.item);
                break;
        }
    }
}
