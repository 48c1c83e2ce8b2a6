/*
 * Switches the chat input bar background to the active drawable while the watched view has focus,
 * and back to the normal drawable when it loses focus.
 */
package com.renvofen.seebaby.chat;

import android.view.View;
import com.renvofen.seebaby.R;

class InputBarFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    InputBarFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            this.activity.editLay.setBackgroundResource(R.drawable.input_bar_bg_active);
            return;
        }
        this.activity.editLay.setBackgroundResource(R.drawable.input_bar_bg_normal);
    }
}
