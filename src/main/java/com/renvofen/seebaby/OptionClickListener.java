package com.renvofen.seebaby;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
    final PickUpActivity activity;

    final String item;

    OptionClickListener(PickUpActivity activity, String item) {
        this.activity = activity;
        this.item = item;
    }

    public void onClick(View v) {
        // The dialog closes first for every view. Only the btn_privacy_settings button then opens the pickup
        // dialog.
        this.activity.dialog.dismiss();
        switch (v.getId()) {
            case R.id.btn_privacy_settings:
                this.activity.showPickupDialog(this.item);
                break;
        }
    }
}
