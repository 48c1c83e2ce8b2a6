/*
 * Reloads the pick-up list of PickUpChooseActivity on every edit of the search field.
 */
package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the search text loads the matching babies; empty text brings back the saved
 * search history.
 */
class SearchTextWatcher implements TextWatcher {
    final PickUpChooseActivity activity;

    SearchTextWatcher(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimmed first, so text made only of spaces is searched as empty text.
        activity.loadPickupList(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
