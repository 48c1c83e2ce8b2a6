/*
 * Listens for the delete broadcast that initView registers and removes the message with the given
 * msgId from the list adapter and from cache group 4.
 */
package com.renvofen.seebaby.dynamic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.database.DynamicCache;

class DynamicDeleteReceiver extends BroadcastReceiver {
	
	final DynamicFragment fragment;
	
	DynamicDeleteReceiver(DynamicFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			if ("seebaby.yd.dynamic.delete".equals(intent.getAction())) {
				// A missing msgId extra yields 0, which is still removed.
				int msgId = intent.getIntExtra("msgId", 0);
				fragment.messageAdapter.removeById(msgId);
				DynamicCache.delete(4, msgId);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
