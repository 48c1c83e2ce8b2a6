/*
 * On click, clears LoginActivity's et_username field and gives it focus again, so a new account
 * can be typed right away.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class LoginClearAccountClickListener
    implements android.view.View.OnClickListener
{

    final LoginActivity activity;

    LoginClearAccountClickListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onClick(View view)
    {
        ((EditText)activity.findViewById(R.id.et_username)).setText("");
        ((EditText)activity.findViewById(R.id.et_username)).requestFocus();
    }
}
