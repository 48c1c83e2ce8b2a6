/*
 * Rewinds a media player to its start, position 0, each time playback completes.
 */
package com.renvofen.seebaby;

import android.media.MediaPlayer;

class LoopPlaybackListener implements MediaPlayer.OnCompletionListener {
    final ScannerQRCodeActivity activity;

    LoopPlaybackListener(ScannerQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
