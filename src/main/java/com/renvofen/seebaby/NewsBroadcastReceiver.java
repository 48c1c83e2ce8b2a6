/*
 * Listens for broadcasts on behalf of NewsActivity. A delete action removes an item by msgId from
 * both the adapter and DynamicCache, while the outbox update action sends message 999 to the
 * activity's handler, which starts a pull-from-start refresh. Any exception is logged and dropped.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.database.DynamicCache;

class NewsBroadcastReceiver extends BroadcastReceiver {

    final NewsActivity activity;

    NewsBroadcastReceiver(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if ("seebaby.yd.dynamic.delete".equals(intent
                    .getAction())) {
                int tag = intent.getIntExtra("msgType", 0);
                // Only msgType 2 is handled, the same cache type NewsListLoadRunnable writes; a
                // missing extra defaults to 0 and is ignored.
                if (tag == 2) {
                    int msgId = intent.getIntExtra("msgId", 0);
                    activity.adapter.removeById(msgId);
                    DynamicCache.delete(tag, msgId);
                }
            } else if ("com.seebaby.yd.outbox.updte.news".equals(intent.getAction())) {
                activity.handler.sendEmptyMessage(999);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
