package com.renvofen.seebaby.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Removes from the notice title what PublishNoticeActivity.filterText rejects, keeping the cursor
 * where it was (as ContentLengthWatcher does for the remark).
 */
class TitleTextWatcher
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
            String s = activity.titleEdit.getText().toString();
            String s1 = PublishNoticeActivity.filterText(s);
            int l = activity.titleEdit.getSelectionEnd();
            if(!s1.equals(s))
            {
                activity.titleEdit.setText(s1);
                int i1 = l + s1.length() - s.length();
                if(i1 >= 0)
                    activity.titleEdit.setSelection(i1);
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    TitleTextWatcher(PublishNoticeActivity publishnoticeactivity)
    {
        super();
        activity = publishnoticeactivity;
    }

    final PublishNoticeActivity activity;
}
