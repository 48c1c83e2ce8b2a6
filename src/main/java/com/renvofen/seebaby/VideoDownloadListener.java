/*
 * Receives two background image paths, logs them, and marks the activity as having a background.
 * It then broadcasts the paths so that receivers can update the video background.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.util.Log;

import com.elraro.worker.ThumbnailListener;

class VideoDownloadListener implements ThumbnailListener {
	final VideoListActivity activity;
	VideoDownloadListener(VideoListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onThumbnails(String background1, String background2) {
		Log.d("1237", "下载成功！！！");

		Log.d("1237", "path1："+ background1);
		Log.d("1237", "path2"+ background2);
		
		// hasBackground is later passed as the "isExist" extra when a video is opened. The
		// "isEmpty" extra is sent as the string "false", not as a boolean.
		activity.hasBackground = true;
		Intent intent = new Intent();
		intent.setAction("renvofen.update.video.background.img");
		intent.putExtra("isEmpty", "false");
		intent.putExtra("img1",background1);
		intent.putExtra("img2",background2);
		activity.sendBroadcast(intent);
	}
}
