/*
 * Input filter that rejects inserted text made up only of whitespace and accepts any other text
 * unchanged.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WhitespaceInputFilter implements InputFilter {
    final BaseActivity activity;

    WhitespaceInputFilter(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Pattern nullPattern = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = nullPattern.matcher(source.toString());
        // Removing every whitespace run and finding nothing left means the insertion was blank or
        // empty, and returning "" drops it. Returning null keeps the source as typed, spaces
        // included.
        if ("".equals(m.replaceAll(""))) {// 若全为空白
            return "";
        }
        return null;
    }
}
