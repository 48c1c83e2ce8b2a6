/*
 * Keeps MassEditMsgActivity's send controls in step with its input. onTextChanged writes the
 * activity's sendButton and sendTextView fields directly, so both must be set before the first
 * text change.
 */
package com.renvofen.seebaby.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * While the input holds text the send view replaces the more button, as in the chat screen.
 */
class InputTextWatcher implements TextWatcher {
    final MassEditMsgActivity activity;

    InputTextWatcher(MassEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // After any change exactly one of the two is visible. Whitespace counts as text here,
        // because isEmpty does not trim.
        if (!TextUtils.isEmpty(s)) {
            activity.sendButton.setVisibility(View.GONE);
            activity.sendTextView.setVisibility(View.VISIBLE);
        } else {
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.sendTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
