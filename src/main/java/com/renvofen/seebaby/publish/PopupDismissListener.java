/*
 * Clears the activity's datePicker and timePicker references when the dialog this listener is
 * attached to is dismissed.
 */
package com.renvofen.seebaby.publish;

import android.content.DialogInterface;

class PopupDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.datePicker = null;
        activity.timePicker = null;
    }

    PopupDismissListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
