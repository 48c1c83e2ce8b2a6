/*
 * Broadcast receiver that clears the application's visible flag and finishes the RecorderActivity
 * it was built with, whatever broadcast it gets, since onReceive never checks the intent's action.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.KBBApplication;

class RecorderFinishReceiver extends BroadcastReceiver {
	
	final RecorderActivity activity;

	RecorderFinishReceiver(RecorderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		KBBApplication.getInstance().setAppVisible(false);
		activity.finish();
	}

}
