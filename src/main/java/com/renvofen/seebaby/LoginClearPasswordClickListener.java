/*
 * On click, clears LoginActivity's et_password field; unlike the account clear button, it does not
 * move focus.
 */
package com.renvofen.seebaby;

import android.view.View;
import android.widget.EditText;

// Referenced classes of package com.renvofen.seebaby:
//            LoginActivity

class LoginClearPasswordClickListener
    implements android.view.View.OnClickListener
{

    final LoginActivity activity;

    LoginClearPasswordClickListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public void onClick(View view)
    {
        ((EditText)activity.findViewById(R.id.et_password)).setText("");
    }
}
