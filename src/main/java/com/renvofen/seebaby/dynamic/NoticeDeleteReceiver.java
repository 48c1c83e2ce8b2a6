/*
 * Mirrors broadcasts into NoticeDynamicFragment: a delete for msgType 1 removes that message from
 * the adapter and from cache 1, and a notify outbox update sends 999 to the fragment's handler to
 * start a refresh.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.database.DynamicCache;

class NoticeDeleteReceiver extends BroadcastReceiver {
	final NoticeDynamicFragment owner;

	NoticeDeleteReceiver(NoticeDynamicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("seebaby.yd.dynamic.delete".equals(intent.getAction())) {
				// A missing msgType reads as -1 and is ignored.
				if (intent.getIntExtra("msgType", -1) == 1) {
					int msgId = intent.getIntExtra("msgId", 0);
					owner.adapter.removeById(msgId);
					DynamicCache.delete(1, msgId);
				}
			} else if ("com.seebaby.yd.outbox.updte.notify".equals(intent.getAction())) {
				owner.handler.sendEmptyMessage(999);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
