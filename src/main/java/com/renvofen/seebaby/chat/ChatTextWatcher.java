/*
 * Switches the chat input bar between the send button and the more button as the input empties or
 * fills.
 */
package com.renvofen.seebaby.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the input holds text the send button replaces the more button, as setModeVoice expects
 * when it shows the more button again.
 */
class ChatTextWatcher implements TextWatcher {
    final ChatActivity activity;

    ChatTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Exactly one of the two buttons is visible after every change, including programmatic
        // clears after sending.
        if (!TextUtils.isEmpty(s)) {
            activity.btnMore.setVisibility(View.GONE);
            activity.buttonSend.setVisibility(View.VISIBLE);
        } else {
            activity.btnMore.setVisibility(View.VISIBLE);
            activity.buttonSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
