/*
 * Switches the input bar's background between the focused and normal send-box drawables as the
 * watched view gains or loses focus, so the bar's look follows focus.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.renvofen.seebaby.R;

class MassEditFocusListener implements View.OnFocusChangeListener {

    final MassEditMsgActivity activity;

    MassEditFocusListener(MassEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.inputBar.setBackgroundResource(R.drawable.select_bg_send_box_focused);
        } else {
            this.activity.inputBar.setBackgroundResource(R.drawable.select_bg_send_box_normal);
        }
    }
}
