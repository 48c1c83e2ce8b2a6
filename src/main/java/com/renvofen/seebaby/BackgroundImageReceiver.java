/*
 * Receiver for the video player that replaces the progress-bar images in ElraroPlayManager. The
 * update action passes the img1 and img2 extras, and the empty action falls back to two bundled
 * drawables. Other actions are ignored, and any exception is printed instead of thrown.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elraro.sdk.ElraroPlayManager;

class BackgroundImageReceiver extends BroadcastReceiver
{
    final VideoPlayActivity activity;

    BackgroundImageReceiver(VideoPlayActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        try {
            if ("renvofen.update.video.background.img".equals(intent.getAction())) {
                String img1 = intent.getStringExtra("img1");
                String img2 = intent.getStringExtra("img2");
                ElraroPlayManager.getInstance().createProgressResource(img1, img2);
            } else if("renvofen.empty.video.background.img".equals(intent.getAction())) {
                ElraroPlayManager.getInstance().createProgressResource(this.activity.getResources(), R.drawable.elraro_prgbar_s_1, R.drawable.elraro_prgbar_s_2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
