/*
 * Input filter for the archives edit screen that rejects input made of exactly one space.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class ArchivesEditSpaceFilter implements InputFilter {
    final ArchivesEditActivity activity;

    ArchivesEditSpaceFilter(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null keeps the input as typed, so "a b" passes because only the whole source
        // is compared.
        return " ".equals(source) ? "" : null;
    }
}
