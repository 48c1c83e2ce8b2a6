package com.renvofen.seebaby;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class LoginEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    /**
     * Only IME_ACTION_DONE starts login and consumes the event; other actions return false so
     * default handling runs.
     */
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            activity.attemptLogin();
            handled = true;
        }
        return handled;
    }
}
