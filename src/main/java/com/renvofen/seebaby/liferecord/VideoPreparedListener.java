package com.renvofen.seebaby.liferecord;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final MicroVideoPlayActivity activity;

	VideoPreparedListener(MicroVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer paramMediaPlayer) {
		// The video is ready. Mark it started, hide the progress bar and thumbnail, and loop
		// playback.
		this.activity.started = true;
		this.activity.progressBar.setVisibility(8);
		this.activity.thumbnailView.setVisibility(8);
		paramMediaPlayer.setLooping(true);
	}
}
