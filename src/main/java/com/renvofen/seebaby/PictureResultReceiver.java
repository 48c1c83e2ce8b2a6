/*
 * Receives the edited picture list broadcast from the picture viewer and rebuilds the presence
 * screen's list from it.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

class PictureResultReceiver extends BroadcastReceiver {
    final PresenceActivity activity;

    PictureResultReceiver(PresenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("activity.PictureScanActivity")) {
            ArrayList pictures = intent.getStringArrayListExtra("pictrue_list");
            this.activity.pictureList.remove("add");
            Log.d("3215", "activity.PictureScanActivity=" + pictures.size());
            // The list is replaced wholesale. The "add" placeholder is then appended only while
            // fewer than 9 pictures remain; for example, 3 pictures give 4 items, while 9 pictures
            // give 9.
            this.activity.pictureList.clear();
            this.activity.pictureList.addAll(pictures);
            if(this.activity.pictureList.size() < 9) {
                this.activity.pictureList.add("add");
            }

            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
