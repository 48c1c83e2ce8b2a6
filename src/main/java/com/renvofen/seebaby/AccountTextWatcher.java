package com.renvofen.seebaby;

import android.text.Editable;
import android.text.TextWatcher;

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

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    /**
     * The account clear button is GONE for empty text and VISIBLE otherwise.
     */
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        activity.findViewById(R.id.iv_delete_user).setVisibility(charsequence.length() == 0 ? 8 : 0);
    }
}
