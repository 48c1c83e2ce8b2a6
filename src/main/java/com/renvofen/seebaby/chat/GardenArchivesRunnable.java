/*
 * Opens ArchivesActivity for the teacher at the tapped grid position. It reads the teacher list
 * held by GardenItemClickListener.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;

import com.elraro.entity.Article;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.ArchivesActivity;

class GardenArchivesRunnable implements Runnable {
    final GardenItemClickListener listener;
    final int position;

    GardenArchivesRunnable(GardenItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.listener.activity, ArchivesActivity.class);
        // position is the teachers index directly, unlike the member grid, which subtracts the
        // parent count first. The entry's title is passed as teacher_userid.
        intent.putExtra("teacher_userid", ((Article) this.listener.teachers.get(this.position)).getTitle());
        KBBApplication.getInstance().setAppVisible(false);
        this.listener.activity.startActivity(intent);
    }
}
