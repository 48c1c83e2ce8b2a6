/*
 * When a clip finishes, adds one permit to the player's semaphore so PlaybackLoop ends its wait
 * early.
 */
package com.renvofen.seebaby.sign.audio;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlaybackLoop loop;
	PlaybackCompletionListener(PlaybackLoop parent){
		loop = parent;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		loop.player.playSignal.release();

	}

}
