package com.renvofen.seebaby;

import android.view.KeyEvent;
import android.widget.TextView;

class ArchivesEditorActionListener implements TextView.OnEditorActionListener {
    final ArchivesEditActivity activity;

    ArchivesEditorActionListener(ArchivesEditActivity archivesEditActivity) {
        this.activity = archivesEditActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Action id 6 is IME_ACTION_DONE; other actions return false so the default handling still
        // runs.
        if (i != 6) {
            return false;
        }
        activity.submit();
        return true;
    }
}
