/*
 * Keeps the archives edit screen's content field free of whitespace by rewriting it while the user
 * types.
 */
package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextWatcher;

import com.elraro.util.PhotoUtils;

class ArchivesEditTextWatcher implements TextWatcher {
    final ArchivesEditActivity activity;

    ArchivesEditTextWatcher(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        String stripped = PhotoUtils.removeWhitespace(text.toString());
        // setText fires this watcher again, but the second pass finds nothing to strip, so the
        // rewriting stops after one round.
        if (!text.toString().equals(stripped)) {
            activity.contentEdit.setText(stripped);
            // setText replaces the text, so the cursor is moved back to the end of the stripped
            // string.
            activity.contentEdit.setSelection(stripped.length());
        }
    }
}
