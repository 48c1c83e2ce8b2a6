/*
 * Applies the saved switchChecked value to the switch, hides the progress indicator and shows a
 * success toast. It touches views, so it must run on the UI thread.
 */
package com.renvofen.seebaby.chat;

import android.widget.Toast;

import com.renvofen.seebaby.R;

class ChatSetUpdateRunnable implements Runnable {
    final ChatSetActivity activity;

    ChatSetUpdateRunnable(ChatSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.switchButton.setChecked(this.activity.switchChecked);
        this.activity.uiHelper.dismiss();
        Toast.makeText(this.activity, R.string.hint_setting_cusscess, Toast.LENGTH_SHORT).show();
    }
}
