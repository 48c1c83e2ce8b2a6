/*
 * When the dialog is dismissed, drops the dateRangePicker reference. If sendTime is still null or
 * empty, it also turns timingSwitch off.
 */
package com.renvofen.seebaby.publish;

import android.content.DialogInterface;
import android.text.TextUtils;

class PickerDismissListener
    implements android.content.DialogInterface.OnDismissListener
{

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        activity.dateRangePicker = null;
        if(TextUtils.isEmpty(activity.sendTime))
            activity.timingSwitch.setChecked(false);
    }

    PickerDismissListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
