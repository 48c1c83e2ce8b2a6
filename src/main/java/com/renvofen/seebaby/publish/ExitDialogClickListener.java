package com.renvofen.seebaby.publish;

import android.view.View;

import com.elraro.util.KBBApplication;

class ExitDialogClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only the 0x7f0b02d9 button clears app visibility and finishes the activity. Every
            // button closes the dialog.
            if(view.getId() == 0x7f0b02d9)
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

    ExitDialogClickListener(PublishNoticeActivity publishnoticeactivity)
    {
        super();
        activity = publishnoticeactivity;
    }

    final PublishNoticeActivity activity;
}
