/*
 * Clears the app-visible flag and finishes its VideoBucketSelectActivity when a
 * "videoselect.finish.receiver" broadcast arrives; other actions are ignored.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.KBBApplication;

class VideoSelectFinishReceiver extends BroadcastReceiver {
	
	final VideoBucketSelectActivity activity;
	
	VideoSelectFinishReceiver(VideoBucketSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// equals is called on the action, so an intent with no action throws NullPointerException
		// here.
		if (intent.getAction().equals("videoselect.finish.receiver")) {
			KBBApplication.getInstance().setAppVisible(false);
			activity.finish();
		}
	}

}
