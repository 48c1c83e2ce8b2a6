/*
 * Turns the share-success broadcast into handler message 1229 for the dynamic detail screen. The
 * message carries the shared URL in obj, the share type in arg1 and the share target in arg2.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

class ShareSuccessReceiver extends BroadcastReceiver {
    final DynamicDetailActivity activity;

    ShareSuccessReceiver(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("yd.integral.task.share.success".equals(intent.getAction())) {
                Log.d("1237", "收到广播");
                // Missing extras default to share type 2 and target 1.
                int shareType = intent.getIntExtra("shareType", 2);
                int shareTo = intent.getIntExtra("shareTo", 1);
                String url = intent.getStringExtra("shareUrl");
                Log.d("1237", "shareTo：" + shareTo);
                Log.d("1237", "shareType：" + shareType);
                // Without a URL no message is sent, so the screen never learns of the share.
                if (!TextUtils.isEmpty(url)) {
                    // Sending through the activity's handler moves the work out of onReceive and
                    // onto the handler's thread.
                    Message msg = new Message();
                    msg.what = 1229;
                    msg.obj = url;
                    msg.arg1 = shareType;
                    msg.arg2 = shareTo;
                    activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
