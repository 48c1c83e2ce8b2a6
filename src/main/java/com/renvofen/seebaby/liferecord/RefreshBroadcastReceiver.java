/*
 * Broadcast receiver for SetLifeRecrodCheck. On the action "seebaby.yd.liferecordcheckset.all" it
 * shows the loading dialog and calls requestAll on the record presenter. Any other action is
 * ignored.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshBroadcastReceiver extends BroadcastReceiver {
    final SetLifeRecrodCheck activity;

    RefreshBroadcastReceiver(SetLifeRecrodCheck activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("seebaby.yd.liferecordcheckset.all".equals(intent.getAction())) {
            activity.loadingHelper.show(activity);
            activity.recordPresenter.requestAll("");
        }
    }

}
