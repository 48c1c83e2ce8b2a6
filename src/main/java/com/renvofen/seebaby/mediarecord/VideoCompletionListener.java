/*
 * When playback reaches the end, shows the play icon again and hides the moving playhead so the
 * screen returns to its idle look.
 */
package com.renvofen.seebaby.mediarecord;

import android.media.MediaPlayer;
import android.view.View;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoCutActivity activity;

    VideoCompletionListener(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        activity.playIcon.setVisibility(View.VISIBLE);
        activity.playhead.setVisibility(View.GONE);
    }
}
