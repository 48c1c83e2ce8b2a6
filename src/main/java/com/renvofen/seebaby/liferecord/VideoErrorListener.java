/*
 * Sends every playback error to the activity handler as message 0; returning true stops
 * MediaPlayer from calling its completion listener.
 */
package com.renvofen.seebaby.liferecord;

import android.media.MediaPlayer;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final MicroVideoPlayActivity activity;

	VideoErrorListener(MicroVideoPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what,
			int extra) {
		this.activity.handler.sendEmptyMessage(0);
		return true;
	}
}
