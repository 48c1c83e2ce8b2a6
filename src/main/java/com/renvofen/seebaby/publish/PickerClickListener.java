package com.renvofen.seebaby.publish;

import android.view.View;

class PickerClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        try
        {
            // Only 0x7f0b0233 stores the picked text as sendTime and shows it. Every button closes
            // the dialog.
            if(view.getId() == 0x7f0b0233)
            {
                activity.sendTime = activity.dateRangePicker.getSelectedText();
                activity.timeText.setText(activity.sendTime);
            }
            activity.dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    PickerClickListener(PublishNoticeActivity publishnoticeactivity)
    {
        super();
        activity = publishnoticeactivity;
    }

    final PublishNoticeActivity activity;
}
