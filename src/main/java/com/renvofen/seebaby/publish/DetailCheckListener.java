package com.renvofen.seebaby.publish;

import android.text.TextUtils;
import android.widget.CompoundButton;
import com.renvofen.seebaby.R;
import android.view.View;

class DetailCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // On: shows R.id.ll_noticetime and opens the date dialog only if no send time is set. Off: hides
        // it, clears sendTime and its label, and closes an open dialog.
        if(isChecked)
        {
            activity.findViewById(R.id.ll_noticetime).setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(activity.sendTime))
                activity.showDateRangeDialog();
        } else
        {
            activity.findViewById(R.id.ll_noticetime).setVisibility(View.GONE);
            activity.sendTime = "";
            activity.timeText.setText(activity.sendTime);
            if(activity.dialog != null && activity.dialog.isShowing())
                activity.dialog.dismiss();
        }
    }

    DetailCheckListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
