/*
 * Once the player is prepared, stores the duration on the activity and seeks either to the saved
 * position, showing the play icon, or to the start.
 */
package com.renvofen.seebaby.mediarecord;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoCutActivity activity;

    VideoPreparedListener(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPrepared(MediaPlayer md) {
        Log.d("home", "onPrepared duration:" + md.getDuration());
        // Kept in seconds, e.g. 90500 ms becomes 90.5; other code compares it with 0 and 60.
        activity.videoDuration = (md.getDuration() / 1000.0);
        if (activity.savedPosition > 0) {
            md.seekTo(activity.savedPosition);
            activity.playIcon.setVisibility(View.VISIBLE);
        } else {
            md.seekTo(0);
        }
    }
}
