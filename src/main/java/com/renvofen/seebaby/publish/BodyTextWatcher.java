package com.renvofen.seebaby.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes from the notice body what PublishNoticeActivity.filterText rejects, keeping the cursor
 * where it was (as ContentLengthWatcher does for the remark).
 */
class BodyTextWatcher
    implements TextWatcher
{

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        try
        {
            String s = activity.bodyEdit.getText().toString();
            String s1 = PublishNoticeActivity.filterText(s);
            int l = activity.bodyEdit.getSelectionEnd();
            if(!s1.equals(s))
            {
                activity.bodyEdit.setText(s1);
                int i1 = l + s1.length() - s.length();
                if(i1 >= 0)
                    activity.bodyEdit.setSelection(i1);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    BodyTextWatcher(PublishNoticeActivity publishnoticeactivity)
    {
        super();
        activity = publishnoticeactivity;
    }

    final PublishNoticeActivity activity;
}
