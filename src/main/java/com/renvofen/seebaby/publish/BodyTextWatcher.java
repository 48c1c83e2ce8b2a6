/*
 * Filters PublishNoticeActivity's notice body through filterText on every change. The setText
 * below fires this watcher again; that pass finds the text already filtered and changes nothing,
 * so the loop stops.
 */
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        try
        {
            // Reads the whole field, not only the changed range.
            String text = activity.bodyEdit.getText().toString();
            String filtered = PublishNoticeActivity.filterText(text);
            // Read before setText, which would move the cursor.
            int cursor = activity.bodyEdit.getSelectionEnd();
            if(!filtered.equals(text))
            {
                activity.bodyEdit.setText(filtered);
                // Moves the cursor back by the number of removed characters. For example, cursor
                // 10, text length 12 and filtered length 9 give 7.
                int newCursor = cursor + filtered.length() - text.length();
                // A negative result leaves the cursor where setText put it.
                if(newCursor >= 0)
                    activity.bodyEdit.setSelection(newCursor);
            }
        }
        catch(Exception exception)
        {
            // Any failure is only logged, and the field keeps whatever it holds at that point.
            exception.printStackTrace();
        }
    }

    BodyTextWatcher(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
    }

    final PublishNoticeActivity activity;
}
