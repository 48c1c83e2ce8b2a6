/*
 * Handler of LifeRecordActivity that turns a 1229 message into a share request. obj carries the
 * share URL, arg1 the share type and arg2 the target, and all three are passed to
 * presenter.shareRecord. Other message ids are ignored.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class ShareHandler extends Handler {
    final LifeRecordActivity activity;

    ShareHandler(LifeRecordActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        try {
            if (msg.what == 1229) {
                // Removes other pending 1229 messages from activity.handler, so messages already
                // queued together lead to a single request.
                activity.handler.removeMessages(1229);
                String shareUrl = (String) msg.obj;
                int shareType = msg.arg1;
                int shareTo = msg.arg2;
                Log.d("1237", "开始请求" + shareTo + "&&" + shareType);
                activity.presenter.shareRecord("", shareUrl, shareTo, shareType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
