/*
 * Confirms the notice dialog in PickUpChooseActivity by closing it, setting refreshing and sending
 * message 10086, which PickUpChooseHandler turns into an upload or a token request.
 */
package com.renvofen.seebaby;

import android.view.View;

class ConfirmUploadClickListener implements View.OnClickListener {
    final PickUpChooseActivity activity;

    ConfirmUploadClickListener(PickUpChooseActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.noticeDialog.dismiss();
        this.activity.refreshing = true;
        this.activity.handler.sendEmptyMessage(10086);
    }
}
