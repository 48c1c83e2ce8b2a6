/*
 * Input filter that keeps only decimal digits from the inserted text, whatever text is already
 * there; for example, typing or pasting "1a2" yields "12".
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

class DigitsOnlyInputFilter implements InputFilter {
    final RetrievePWDActivity activity;

    DigitsOnlyInputFilter(RetrievePWDActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().replaceAll("[^\\d]", "");
    }
}
