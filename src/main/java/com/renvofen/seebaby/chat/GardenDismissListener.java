/*
 * Closes ChatSetGardenActivity's dialog on any click, whichever view was clicked, and does nothing
 * else.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

class GardenDismissListener implements View.OnClickListener {
    final ChatSetGardenActivity activity;

    GardenDismissListener(ChatSetGardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
