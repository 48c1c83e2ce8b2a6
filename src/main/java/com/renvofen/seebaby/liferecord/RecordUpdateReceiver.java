/*
 * Turns the life-record update broadcast into a messageRefresh message on the fragment's handler.
 * The action is checked again because onReceive runs for every intent delivered to this receiver.
 */
package com.renvofen.seebaby.liferecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordUpdateReceiver extends BroadcastReceiver {

    final LifeRecordFragment owner;

    RecordUpdateReceiver(LifeRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.seebaby.yd.outbox.updte.liferecord".equals(intent.getAction())) {
            owner.handler.sendEmptyMessage(LifeRecordFragment.messageRefresh);
        }
    }
}
