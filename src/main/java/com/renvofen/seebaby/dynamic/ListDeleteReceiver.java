/*
 * Removes a deleted message from OtherRecordFragment's adapter and from cache 6 on the delete
 * broadcast, whatever its msgType; a missing msgId reads as 0.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.database.DynamicCache;

class ListDeleteReceiver extends BroadcastReceiver {
	final OtherRecordFragment owner;

	ListDeleteReceiver(OtherRecordFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("seebaby.yd.dynamic.delete".equals(intent.getAction())) {
				int msgId = intent.getIntExtra("msgId", 0);
				owner.adapter.removeById(msgId);
				DynamicCache.delete(6, msgId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
