/*
 * Toggles the remark section of PublishNoticeActivity. Turning it on with an empty remark fills
 * the remark from the body text, or from the title when the body is empty. Turning it off keeps
 * the remark text. The state goes into publishRequest as 1 or 0, and remarkLayout is shown or
 * hidden to match.
 */
package com.renvofen.seebaby.publish;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

class PublishCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if(isChecked && TextUtils.isEmpty(activity.remarkEdit.getText().toString()))
            if(!TextUtils.isEmpty(activity.bodyEdit.getText().toString()))
                activity.remarkEdit.setText(activity.bodyEdit.getText().toString());
            else
            if(!TextUtils.isEmpty(activity.titleEdit.getText().toString()))
                activity.remarkEdit.setText(activity.titleEdit.getText().toString());
        activity.publishRequest.setRemarkFlag(isChecked ? 1 : 0);
        activity.remarkLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    PublishCheckListener(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
