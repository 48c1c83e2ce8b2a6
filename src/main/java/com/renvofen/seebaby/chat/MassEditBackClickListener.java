/*
 * Click listener that passes every click, with the clicked view, to MassEditMsgActivity.back.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

class MassEditBackClickListener implements View.OnClickListener {

    final MassEditMsgActivity activity;

    MassEditBackClickListener(MassEditMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.back(v);
    }
}
