/*
 * Receives state updates from the image preview screen for the chat multi-select screen. It copies
 * the total byte count and the original-image flag into the activity and swaps the original
 * button's icon when the flag changed. It then refreshes the send button and the grid. Updates
 * arriving before the adapter exists are ignored.
 */
package com.renvofen.seebaby.picture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanBroadcastReceiver extends BroadcastReceiver{

	final ChatImageMutilSelectActivity activity;
	
	ScanBroadcastReceiver(ChatImageMutilSelectActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if(intent.getAction().equals("activity.ChatImageMutilSelectScanActivity")){
				if(activity.adapter != null){
					activity.totalBytes = intent.getLongExtra("picSize", 0);
					boolean originalChecked = intent.getBooleanExtra("yuantu", false);
					if(activity.sendOriginal != originalChecked){
						activity.sendOriginal = !activity.sendOriginal;
						activity. originalButton.setCompoundDrawables(activity.sendOriginal ? activity.checkedOriginalIcon : activity.uncheckedOriginalIcon, null, null, null);
					}
					activity.updateSendButton();
					activity. adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e){
		}
	}
}
