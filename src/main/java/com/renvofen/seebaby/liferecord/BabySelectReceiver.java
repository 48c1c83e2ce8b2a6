/*
 * Broadcast receiver that, on the target-selection action, gives the height-record activity a new
 * babyList built from the intent's babyInfos extra, then refreshes the baby label.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

class BabySelectReceiver extends BroadcastReceiver {
    final PublishHeightRecordActivity owner;

    BabySelectReceiver(PublishHeightRecordActivity activity) {
        this.owner = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            if ("seebaby.yd.new.publish.select.target".equals(intent.getAction())) {
                // A fresh holder is created on each broadcast, so no earlier selection is kept; a
                // missing extra leaves babyInfos null.
                this.owner.babyList = new BabyInfoHolder(this.owner);
                this.owner.babyList.babyInfos = (ArrayList) intent.getSerializableExtra("babyInfos");
                this.owner.refreshBabyLabel(false);
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast of the extra, is only printed.
            e.printStackTrace();
        }
    }

}
