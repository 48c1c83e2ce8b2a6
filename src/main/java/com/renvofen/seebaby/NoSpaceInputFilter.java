/*
 * Input filter that blocks an insertion made of exactly one space by returning empty text;
 * returning null accepts any other input unchanged, including longer text that contains spaces.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class NoSpaceInputFilter implements InputFilter {

    final ModifyPWDActivity activity;

    NoSpaceInputFilter(ModifyPWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        if (" ".equals(source.toString())) {
            return "";
        }
        return null;
    }

}
