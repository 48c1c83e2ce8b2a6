package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elraro.util.PhotoUtils;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class LoginPhoneTextWatcher
    implements TextWatcher
{

    final LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * Strips whitespace from the text and puts the cursor where the first space was. Text without
     * whitespace instead toggles the password clear button.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // -1 marks "no space found" in the comparison below; l is later reused for a visibility
        // value.
        int l = -1;
        int i1;
        if (!TextUtils.isEmpty(charsequence))
        {
            // Position of the first space before stripping, or -1 for empty text.
            i1 = charsequence.toString().indexOf(" ");
        } else
        {
            i1 = -1;
        }
        String s = PhotoUtils.removeWhitespace(charsequence.toString());
        // Text containing whitespace is rewritten: "13 8" becomes "138" with the cursor at 2.
        // Whitespace without a space character puts the cursor at the end.
        if (!charsequence.toString().equals(s)) {
            ((EditText)activity.findViewById(R.id.et_password)).setText(s);
            if (i1 != l) {
                ((EditText)activity.findViewById(R.id.et_password)).setSelection(PhotoUtils.removeWhitespace(charsequence.toString().substring(0, i1)).length());
            } else {
                ((EditText)activity.findViewById(R.id.et_password)).setSelection(s.toString().length());
            }
        } else {
            // Only whitespace-free text reaches here: the view is GONE for empty text and VISIBLE
            // otherwise.
            i1 = charsequence.toString().length();
            View view = activity.findViewById(R.id.iv_delete_pwd);
            if (i1 == 0) {
                l = 8;
            } else {
                l = 0;
            }
            view.setVisibility(l);

        }
    }
}
