/*
 * Runs on the UI thread after every image has been sent. It closes the loading dialog and asks the
 * conversation list to refresh. It then broadcasts completion with the group id and finishes the
 * selection screen.
 */
package com.renvofen.seebaby.picture;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.chat.ConversationListFragment;

class SendCompleteTask implements Runnable{

	final ImageSendTask parent;
	
	SendCompleteTask(ImageSendTask parent){
		this.parent=parent;
	}
	@Override
	public void run() {
		if(parent.activity.dataLoader.isShowing()){
			parent.activity.dataLoader.dismiss();
		}
		ConversationListFragment.scheduleRefresh();
		KBBApplication.getInstance().setAppVisible(false);
		Intent intent = new Intent();
		intent.setAction("renvofen.chatimg.select.complete");
		intent.putExtra("groupId", parent.activity.groupId);
		parent.activity.sendBroadcast(intent);
		parent.activity.finish();
	}

}
