/*
 * Closes the archives activity's picker dialog when the dismiss callback fires, keeping the
 * activity it acts on.
 */
package com.renvofen.seebaby;

import com.ui.base.DialogDismissListener;

class ArchivesDismissCallback implements DialogDismissListener {
    final ArchivesActivity activity;

    ArchivesDismissCallback(ArchivesActivity archivesActivity) {
        this.activity = archivesActivity;
    }

    @Override
    public void onDismiss() {
        activity.pickerDialog.dismiss();
    }
}
