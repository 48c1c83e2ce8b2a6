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
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String removeWhitespace = PhotoUtils.removeWhitespace(charSequence.toString());
        // Rewrites only when whitespace was removed; setText fires this watcher again, and this
        // equality check ends the loop.
        if (!charSequence.toString().equals(removeWhitespace)) {
            activity.contentEdit.setText(removeWhitespace);
            // The cursor is put at the end because setText does not keep the old position.
            activity.contentEdit.setSelection(removeWhitespace.toString().length());
        }
    }
}
