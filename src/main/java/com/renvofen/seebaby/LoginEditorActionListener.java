package com.renvofen.seebaby;

import android.view.KeyEvent;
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
     * Action 6 is IME_ACTION_DONE. Only that action starts login and consumes the event; others
     * return false so default handling runs.
     */
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = false;
        if (i == 6)
        {
            activity.attemptLogin();
            flag = true;
        }
        return flag;
    }
}
