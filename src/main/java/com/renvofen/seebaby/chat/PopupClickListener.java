/*
 * Handles the main screen's group-selection popup. Every click closes the dialog, and only
 * btn_call_txt shows the progress indicator and asks the list fragment to select a group.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

import com.renvofen.seebaby.R;

class PopupClickListener implements View.OnClickListener {
    final ChatMainActivity activity;

    PopupClickListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.dialog.dismiss();
            if (v.getId() == R.id.btn_call_txt) {
                this.activity.uiHelper.show(this.activity);
                // The indicator stays up after this call, so it must be dismissed elsewhere.
                this.activity.listFragment.selectGroup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
