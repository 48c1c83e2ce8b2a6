/*
 * Closes ChatSetActivity's dialog on any click, whichever view was clicked, and does nothing else.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final ChatSetActivity activity;

    DismissDialogListener(ChatSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
