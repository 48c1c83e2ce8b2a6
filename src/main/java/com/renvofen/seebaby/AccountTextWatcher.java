/*
 * Shows or hides the login screen's clear button for the account field, following whether the
 * field holds any text.
 */
package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class AccountTextWatcher
    implements TextWatcher
{

    final LoginActivity activity;

    AccountTextWatcher(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    /**
     * The account clear button is GONE for empty text and VISIBLE otherwise.
     */
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // This also fires on programmatic setText, so clearing the field from code hides the
        // button as well.
        activity.findViewById(R.id.iv_delete_user).setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
