/*
 * On any player error, logs it and posts 666672 so the cut screen shows a failure toast and
 * closes. Returning true marks the error handled, so the completion listener is not called.
 */
package com.renvofen.seebaby.mediarecord;

import android.media.MediaPlayer;
import android.util.Log;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoCutActivity activity;

    VideoErrorListener(VideoCutActivity activity_) {
        activity = activity_;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("222", "video onError");
        activity.handler.sendEmptyMessage(666672);
        return true;
    }
}
