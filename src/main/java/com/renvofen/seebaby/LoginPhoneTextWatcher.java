/*
 * Watches text edits and writes a copy with whitespace removed by PhotoUtils.removeWhitespace into
 * LoginActivity's et_password field, placing the cursor where the first space was. If the text is
 * already unchanged by stripping, it only shows or hides the iv_delete_pwd button.
 */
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

    /**
     * Only onTextChanged does any work; this callback and beforeTextChanged are empty.
     */
    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    /**
     * Strips whitespace from the text and puts the cursor where the first space was. Text without
     * whitespace instead toggles the password clear button.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // -1 marks "no space found" in the comparison below.
        int spaceIndex;
        if (!TextUtils.isEmpty(text))
        {
            spaceIndex = text.toString().indexOf(" ");
        } else
        {
            spaceIndex = -1;
        }
        // If stripping changed the text, the field is rewritten and the cursor is placed. For "ab
        // cd", spaceIndex is 2, and the cursor goes to the length of the cleaned prefix "ab",
        // which is 2.
        String stripped = PhotoUtils.removeWhitespace(text.toString());
        if (!text.toString().equals(stripped)) {
            ((EditText)activity.findViewById(R.id.et_password)).setText(stripped);
            // If the change came from whitespace other than a plain space, spaceIndex stays -1 and
            // the cursor goes to the end of the stripped text.
            if (spaceIndex != -1) {
                ((EditText)activity.findViewById(R.id.et_password)).setSelection(PhotoUtils.removeWhitespace(text.toString().substring(0, spaceIndex)).length());
            } else {
                ((EditText)activity.findViewById(R.id.et_password)).setSelection(stripped.length());
            }
        } else {
            // Text that needs no stripping only toggles the clear button: GONE for empty text and
            // VISIBLE otherwise.
            View view = activity.findViewById(R.id.iv_delete_pwd);
            int visibility;
            if (text.toString().length() == 0) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            view.setVisibility(visibility);

        }
    }
}
