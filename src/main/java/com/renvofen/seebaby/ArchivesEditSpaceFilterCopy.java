/*
 * Second input filter for the archives edit screen that drops input equal to a single space.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class ArchivesEditSpaceFilterCopy implements InputFilter {
    final ArchivesEditActivity activity;

    ArchivesEditSpaceFilterCopy(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The empty string replaces the single space; any other source, including two spaces, is
        // kept by returning null.
        return " ".equals(source) ? "" : null;
    }
}
