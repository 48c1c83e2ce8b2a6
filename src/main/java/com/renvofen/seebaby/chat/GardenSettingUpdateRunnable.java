/*
 * Applies the saved switchChecked value to the garden screen's switch, hides the progress
 * indicator and shows a success toast. It touches views, so it must run on the UI thread.
 */
package com.renvofen.seebaby.chat;

import android.widget.Toast;

import com.renvofen.seebaby.R;

class GardenSettingUpdateRunnable implements Runnable {
    final ChatSetGardenActivity activity;

    GardenSettingUpdateRunnable(ChatSetGardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.switchButton.setChecked(this.activity.switchChecked);
        this.activity.uiHelper.dismiss();
        Toast.makeText(this.activity, R.string.hint_setting_cusscess, Toast.LENGTH_SHORT).show();
    }
}
