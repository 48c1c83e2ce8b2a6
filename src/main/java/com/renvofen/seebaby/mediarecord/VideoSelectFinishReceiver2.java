/*
 * Receiver that closes the video select screen when the cut screen broadcasts
 * "videoselect.finish.receiver" after a successful cut, clearing the app-visible flag first as the
 * other exits do.
 */
package com.renvofen.seebaby.mediarecord;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.util.KBBApplication;

class VideoSelectFinishReceiver2 extends BroadcastReceiver {
    final VideoSelectActivity activity;

    VideoSelectFinishReceiver2(VideoSelectActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("videoselect.finish.receiver")) {
            KBBApplication.getInstance().setAppVisible(false);
            activity.finish();
        }
    }
}
