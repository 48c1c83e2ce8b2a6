/*
 * Reacts on the UI thread to mass-send status codes. On -999 it dismisses the loading dialog and
 * shows a failure toast. On -1000 it schedules a conversation-list refresh, dismisses the dialog
 * and closes the target picker if one is open. It then marks the app not visible and finishes this
 * activity. Other codes do nothing here.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.os.Message;

import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

class MassEditHandler extends Handler {

    final MassEditMsgActivity activity;

    MassEditHandler(MassEditMsgActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == -999) {
                this.activity.loadingHelper.dismiss();
                ToastUtils.showToast(this.activity, R.string.mass_message_failure);
            } else if (msg.what == -1000) {
                ConversationListFragment.scheduleRefresh();
                this.activity.loadingHelper.dismiss();
                if (MassTargetActivity.instance != null) {
                    MassTargetActivity.instance.finish();
                }
                KBBApplication.getInstance().setAppVisible(false);
                this.activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.handleMessage(msg);
    }
}
