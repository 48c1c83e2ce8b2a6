/*
 * Handles the options dialog opened by showOptionDialog. Every click closes the dialog. The copy
 * item starts a deleteComment request for itemId, with itemType as the sequence, only while no
 * currentId request is in flight. ResponseRunnable2 clears currentId when the reply arrives.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;

import com.renvofen.seebaby.R;

class ShareOptionClickListener implements View.OnClickListener {

    final LifeRecordFragment owner;
    final int itemId;
    final int itemType;

    ShareOptionClickListener(LifeRecordFragment owner, int itemId, int itemType) {
        this.owner = owner;
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public void onClick(View v) {
        try {
            owner.dialog.dismiss();

            switch (v.getId()) {
                case R.id.tv_dialog_copy:
                    // The fields are set before the request so the 1154 handler finds currentId,
                    // currentSeq and addMode false, and takes the reply-removal path.
                    if (owner.currentId == LifeRecordFragment.noValue) {
                        owner.currentId = itemId;
                        owner.loadingHelper.show(owner.getActivity());
                        owner.currentSeq = itemType;
                        owner.addMode = false;
                        owner.dataLoader.deleteComment("", itemId, itemType);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
