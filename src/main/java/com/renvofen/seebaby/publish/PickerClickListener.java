/*
 * Click handler for PublishNoticeActivity's send-time picker dialog. It writes sendTime before
 * dismissing, and PickerDismissListener reads sendTime and clears dateRangePicker when a dialog it
 * is attached to is dismissed.
 */
package com.renvofen.seebaby.publish;

import android.view.View;

import com.renvofen.seebaby.R;

class PickerClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only picker_submit stores the picked text as sendTime and shows it. Every button closes
            // the dialog.
            if(view.getId() == R.id.picker_submit)
            {
                // A null dateRangePicker throws here. The exception is printed, and dismiss is
                // skipped.
                activity.sendTime = activity.dateRangePicker.getDateTime();
                activity.timeText.setText(activity.sendTime);
            }
            activity.dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    PickerClickListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
