/*
 * Mirrors broadcasts into ActivityDynamicFragment: a delete for msgType 3 removes that message
 * from the adapter and from cache 3, and an outbox update sends 999 to the fragment's handler to
 * start a refresh.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.database.DynamicCache;

class ActivityDeleteReceiver extends BroadcastReceiver {
	final ActivityDynamicFragment owner;

	ActivityDeleteReceiver(ActivityDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("seebaby.yd.dynamic.delete".equals(intent.getAction())) {
				// A missing msgType reads as 0 and is ignored.
				if (intent.getIntExtra("msgType", 0) == 3) {
					int msgId = intent.getIntExtra("msgId", 0);
					owner.adapter.removeById(msgId);
					DynamicCache.delete(3, msgId);
				}
			} else if ("com.seebaby.yd.outbox.updte.act".equals(intent.getAction())) {
				owner.handler.sendEmptyMessage(999);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
