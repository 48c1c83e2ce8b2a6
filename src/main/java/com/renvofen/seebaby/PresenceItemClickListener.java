/*
 * Handles taps on the presence photo grid: the "add" placeholder opens the picker dialog, and any
 * other item opens the full-screen viewer at that position.
 */
package com.renvofen.seebaby;

import android.content.Intent;

import com.elraro.util.KBBApplication;
import com.ui.adapter.ImageClickCallback;
import com.renvofen.seebaby.picture.PictureScanActivity;

import java.util.ArrayList;

class PresenceItemClickListener implements ImageClickCallback {
    final PresenceActivity activity;

    PresenceItemClickListener(PresenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String uri, int position) {
        if("add".equals(uri)) {
            this.activity.showPickerDialog();
            return;
        }

        // The viewer gets a copy of the list without the "add" placeholder, so the activity's own
        // list keeps it. The teacher archive is passed along as an extra.
        ArrayList pictures = new ArrayList();
        pictures.addAll(this.activity.pictureList);
        pictures.remove("add");
        Intent intent = new Intent(this.activity, PictureScanActivity.class);
        intent.putExtra("teacher_archives", this.activity.teacherArchives);
        intent.putExtra("picture_index", position);
        intent.putStringArrayListExtra("picture_list", pictures);
        KBBApplication.getInstance().setAppVisible(false);
        this.activity.startActivity(intent);
    }
}
