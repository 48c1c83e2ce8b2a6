/*
 * Turns codes posted to MassTargetActivity's handler into UI changes. The codes are -1003 for send
 * progress, -1002 for completion, -1001 and -1000 for sends that stop or never start, and -999 for
 * a group list ready to show. Exceptions are printed, and every message is then passed to the base
 * handler.
 */
package com.renvofen.seebaby.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.api.request.SyncManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

class TargetHandler extends Handler {
    final MassTargetActivity activity;

    TargetHandler(MassTargetActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(final Message message) {
        try {
            switch (message.what) {
                case -1003: {
                    // Fraction of recipients done, e.g. 3 of 4 gives 0.75 and the text 75%.
                    double progress = message.arg1 * 1.0 / message.arg2;
                    this.activity.progressCircle.setProgressAndText((float) progress, (int) (progress * 100.0) + "%");
                    break;
                }
                case -1002: {
                    // Shows successes as total minus failures, e.g. 10 sent with 2 failed shows 8
                    // and 2.
                    this.activity.showTipDialog(KBBApplication.getInstance().getString(R.string.show_group_select_count_tip,
                            message.arg1 - message.arg2, message.arg2
                    ));
                    final ArrayList selectedIds = (ArrayList) message.obj;
                    this.activity.sendToSelected(selectedIds);
                    ConversationListFragment.scheduleRefresh();
                    break;
                }
                case -1001: {
                    this.activity.loadingOverlay.setVisibility
                            (View.GONE);
                    break;
                }
                case -1000: {
                    this.activity.loadingOverlay.setVisibility
                            (View.GONE);
                    ToastUtils.showToast(this.activity, R.string.list_empty_hint);
                    break;
                }
                case -999: {
                    // recent contacts not loaded yet: retry shortly
                    if (this.activity.selectedMessages == null) {
                        // A fresh Message is posted because the one being handled is recycled by
                        // the Looper after dispatch. The retry repeats every 100 ms until
                        // LoadRecentContactsThread sets selectedMessages.
                        final Message retry = new Message();
                        retry.what = message.what;
                        retry.obj = message.obj;
                        this.activity.handler.sendMessageDelayed(retry, 100L);
                        return;
                    }
                    this.activity.findViewById(R.id.progress_bar).setVisibility
                            (View.GONE);
                    this.activity.loadingHelper.dismiss();
                    final ArrayList groups = (ArrayList) message.obj;
                    this.activity.showGroups(groups);
                    // The groups are shown before SyncManager receives them, together with the
                    // activity's response callback.
                    SyncManager.getInstance().syncListWithCheck(groups, true, this.activity
                            .responseCallback);
                    break;
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        super.handleMessage(message);
    }
}
