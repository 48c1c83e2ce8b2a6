/*
 * An InputFilter that keeps only digit characters in text entered into the LoginActivity field it
 * is set on.
 */
package com.renvofen.seebaby;

import android.text.InputFilter;
import android.text.Spanned;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class LoginDigitsInputFilter
    implements InputFilter
{

    final LoginActivity activity;

    LoginDigitsInputFilter(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // Every non-digit in the whole source is dropped and the result always replaces the input,
        // so "12a 3" becomes "123".
        return source.toString().replaceAll("[^\\d]", "");
    }
}
