/*
 * Runnable that adds the video at path to the gallery, passing the activity's totalTime as text,
 * then dismisses the loading dialog and opens PublishLifeRecordActivity with start_way 3 and the
 * file path.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.renvofen.seebaby.liferecord.PublishLifeRecordActivity;

class PublishRecordTask implements Runnable {

	final RecorderActivity activity;
	final String path;
	
	PublishRecordTask(RecorderActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	@Override
	public void run() {
		
		PhotoUtils.insertVideoToGallery(activity, path, ""+activity.totalTime);
		
		activity.loadingDialog.dismiss();
		Intent intent = new Intent(activity, PublishLifeRecordActivity.class);
		intent.putExtra("start_way", 3);
		intent.putExtra("mp4_filepath", path);
		// The leader flag is copied from the intent that started the recorder, and is false when
		// that intent lacks it.
		boolean isLeader = activity.getIntent().getBooleanExtra("leader", false);
		intent.putExtra("leader", isLeader);
		KBBApplication.getInstance().setAppVisible(false);
		activity.startActivity(intent);
		
	}

}
