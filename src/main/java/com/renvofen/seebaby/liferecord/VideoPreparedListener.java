/*
 * Once the player is ready, marks the activity as started, hides the progress bar and thumbnail so
 * the video shows, and loops playback indefinitely.
 */
package com.renvofen.seebaby.liferecord;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final MicroVideoPlayActivity activity;

	VideoPreparedListener(MicroVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		this.activity.started = true;
		this.activity.progressBar.setVisibility(View.GONE);
		this.activity.thumbnailView.setVisibility(View.GONE);
		mp.setLooping(true);
	}
}
