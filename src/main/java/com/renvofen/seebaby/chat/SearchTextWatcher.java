/*
 * Drives MassTargetActivity's contact search from its search field. The text is trimmed before
 * use, so text made only of spaces counts as empty.
 */
package com.renvofen.seebaby.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the contacts on every change; the clear button shows only while there is text. Empty
 * text brings back the groups, as the clear button does.
 */
class SearchTextWatcher implements TextWatcher {
    final MassTargetActivity activity;

    SearchTextWatcher(MassTargetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString().trim();
        activity.clearSearchButton.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        // For example, "  ab " searches for "ab", while "   " passes null.
        activity.searchContacts(text.length() == 0 ? null : text);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
