/*
 * Toggles PublishLifeRecordActivity's hintView after every edit of the record text.
 */
package com.renvofen.seebaby.liferecord;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Record text of PublishLifeRecordActivity: the hint shows while the text is empty and hides once
 * something is typed.
 */
class ContentWatcher implements TextWatcher {
    final PublishLifeRecordActivity owner;

    ContentWatcher(PublishLifeRecordActivity activity) {
        this.owner = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the untrimmed length, so a single space already hides the hint, unlike the comment
        // watchers, which trim.
        owner.hintView.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
