/*
 * Watches the remark field of PublishNoticeActivity. onTextChanged passes the text through
 * filterText, writes back a changed result and records the filtered length. afterTextChanged then
 * trims text past 180 characters, refreshes the "current/max" counter and copies the text into
 * publishRequest's remark. It also keeps finishOnSend set while the field has focus and content.
 */
package com.renvofen.seebaby.publish;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

class ContentLengthWatcher
    implements TextWatcher
{

    @Override
    public void afterTextChanged(Editable editable)
    {
        // currentLength was set by the preceding onTextChanged, so this compares the filtered
        // length with the limit.
        if(currentLength > maxLength)
        {
            // Deletes from the limit up to the cursor, or up to the end when the cursor is before
            // the limit. With 185 characters and the cursor at the end, characters 180 to 184 go.
            int end = activity.remarkEdit.getSelectionEnd();
            editable.delete(maxLength, end < maxLength ? editable.length() : end);
            if(Build.VERSION.SDK_INT >= 14)
                activity.remarkEdit.setText(editable.toString());
        }
        try
        {
            activity.remarkCounter.setText((new StringBuilder()).append(currentLength).append("/").append(maxLength).toString());
            activity.publishRequest.setRemark(editable.toString());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        // Focus sets finishOnSend, and an empty text clears it on the next line, so focus on an
        // empty field leaves the flag false.
        if(activity.remarkEdit.hasFocus())
            activity.finishOnSend = true;
        if(activity.finishOnSend && editable.toString().length() < 1)
            activity.finishOnSend = false;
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
            String text = activity.remarkEdit.getText().toString();
            String filtered = PublishNoticeActivity.filterText(text);
            int cursor = activity.remarkEdit.getSelectionEnd();
            if(!filtered.equals(text))
            {
                activity.remarkEdit.setText(filtered);
                // Moves the cursor left by the number of removed characters: cursor 10 in a
                // 12-character text filtered to 9 characters gives 10 + 9 - 12 = 7.
                int newCursor = cursor + filtered.length() - text.length();
                // When more characters go than lie before the cursor, the result is negative and
                // setSelection is skipped.
                if(newCursor >= 0)
                    activity.remarkEdit.setSelection(newCursor);
            }
            currentLength = filtered.length();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    ContentLengthWatcher(PublishNoticeActivity activity)
    {
        super();
        this.activity = activity;
        maxLength = 180;
    }

    final PublishNoticeActivity activity;
    final int maxLength;
    int currentLength;
}
