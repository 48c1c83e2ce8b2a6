/*
 * Receives the share-success broadcast with the action "yd.integral.task.share.success" and
 * forwards it to LifeRecordActivity's handler as message 1229, which ShareHandler then turns into
 * a share request. The URL extra goes into obj, the type into arg1 and the target into arg2.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * 分享成功广播
 * 
 */
class ShareSuccessReceiver extends BroadcastReceiver {
    final LifeRecordActivity activity;

    ShareSuccessReceiver(LifeRecordActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {

            if ("yd.integral.task.share.success".equals(intent.getAction())) {
                Log.d("1237", "收到广播");
                // Missing extras default to a shareType of 2 and a shareTo of 1.
                int shareType = intent.getIntExtra("shareType", 2);
                int shareTo = intent.getIntExtra("shareTo", 1);
                String shareUrl = intent.getStringExtra("shareUrl");
                Log.d("1237", "shareTo：" + shareTo);
                Log.d("1237", "shareType：" + shareType);
                // Without a share URL, no message is sent.
                if (!TextUtils.isEmpty(shareUrl)) {
                    Message msg = new Message();
                    msg.what = 1229;
                    msg.obj = shareUrl;
                    msg.arg1 = shareType;
                    msg.arg2 = shareTo;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
