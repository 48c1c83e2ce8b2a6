/*
 * Click handler for PublishNoticeActivity's exit dialog. finish() runs before dialog.dismiss(),
 * and an exception from either is printed instead of leaving the click.
 */
package com.renvofen.seebaby.publish;

import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

class ExitDialogClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the exit button (btnFirstOperation) clears app visibility and finishes the
            // activity. Every button closes the dialog.
            if(view.getId() == R.id.btnFirstOperation)
            {
                KBBApplication.getInstance().setAppVisible(false);
                activity.finish();
            }
            activity.dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    ExitDialogClickListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
