/*
 * Input filter that rejects an insertion of exactly one space by returning an empty string.
 * Returning null keeps any other input as typed, including two pasted spaces.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class SpaceInputFilter implements InputFilter {
    final RetrievePWDActivity activity;

    SpaceInputFilter(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String space = " ";
        String empty = "";
        if(space.equals(source.toString())) {
            return empty;
        }

        return null;
    }
}
