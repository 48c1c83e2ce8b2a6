package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class ArchivesEditSpaceFilterCopy implements InputFilter {
    final ArchivesEditActivity activity;

    ArchivesEditSpaceFilterCopy(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i2, Spanned spanned, int i3, int i4) {
        // Same rule: a lone typed space is rejected and everything else is kept unchanged.
        return " ".equals(charSequence) ? "" : null;
    }
}
