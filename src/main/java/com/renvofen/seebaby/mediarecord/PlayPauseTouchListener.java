/*
 * Touch listener that pauses playback of longer clips. When the activity's duration is above 60,
 * it hides the playhead and, if the player is playing, shows the play icon and pauses. It returns
 * false so the touch keeps propagating, and it prints and swallows any exception.
 */
package com.renvofen.seebaby.mediarecord;

import android.view.MotionEvent;
import android.view.View;

class PlayPauseTouchListener implements View.OnTouchListener {
    final VideoCutActivity activity;

    PlayPauseTouchListener(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        try {
            // videoDuration is in seconds (set in onPrepared), so a clip of 60 s or less keeps
            // playing when touched.
            if (!(activity.videoDuration <= 60)) {
                if (activity.playhead.getVisibility() == View.VISIBLE) {
                    activity.playhead.setVisibility(View.GONE);
                }
                if (activity.mediaPlayer != null) {
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.playIcon.setVisibility(View.VISIBLE);
                        activity.mediaPlayer.pause();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
