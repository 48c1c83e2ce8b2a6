/*
 * Adapter from the library's DialogDismissListener callback to dismissing the fragment's dialog
 * field. It reads the field at call time, so it closes whichever dialog is stored there then.
 */
package com.renvofen.seebaby.liferecord;

import com.ui.base.DialogDismissListener;

class DismissDialogCallback2 implements DialogDismissListener {
    final LifeRecordFragment owner;

    DismissDialogCallback2(LifeRecordFragment fragment) {
        this.owner = fragment;
    }

    public void onDismiss() {
        this.owner.dialog.dismiss();
    }

}
