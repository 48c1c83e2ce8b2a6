/*
 * Handles the settings popup's buttons. Every click first closes the dialog, and only the exit
 * button then opens the confirmation dialog.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.renvofen.seebaby.R;

class ChatSetDialogClickListener implements View.OnClickListener {
    final ChatSetActivity activity;

    ChatSetDialogClickListener(ChatSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        // Any other button id just leaves the dialog closed.
        switch (v.getId()) {
            case R.id.btn_exit_photo:
                this.activity.showConfirmDialog();
                return;
            default:
                return;
        }
    }
}
