/*
 * Lets the keyboard's Done action on the archives edit screen submit the form.
 */
package com.renvofen.seebaby;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ArchivesEditorActionListener implements TextView.OnEditorActionListener {
    final ArchivesEditActivity activity;

    ArchivesEditorActionListener(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Actions other than IME_ACTION_DONE return false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Returning true marks the action as consumed, so the editor does not also run its own
        // Done handling.
        activity.submit();
        return true;
    }
}
