/*
 * Opens the detail screen for a tapped member grid cell. Positions below the parent count open
 * FamilyDetailsActivity with the parent, group and baby ids. The next teachers.size() positions
 * open ArchivesActivity for that teacher.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;

import com.elraro.entity.Article;
import com.elraro.entity.Banner;
import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.ArchivesActivity;
import com.renvofen.seebaby.FamilyDetailsActivity;

class OpenMemberDetailRunnable implements Runnable {
    final ChatMemberItemClickListener listener;
    final int position;

    OpenMemberDetailRunnable(ChatMemberItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        Intent intent;
        // Parents come first in the grid, teachers follow after them
        if (this.position >= 0 && this.position < this.listener.parents.size()) {
            intent = new Intent(this.listener.activity, FamilyDetailsActivity.class);
            // Parent entries are Banner objects, and each one's title is passed as the parent id.
            intent.putExtra("ParentsId", ((Banner) this.listener.parents.get(this.position)).getTitle());
            intent.putExtra("GroupId", this.listener.activity.targetId);
            // BabyId is forwarded from this activity's own intent, and getStringExtra gives null
            // when it was not supplied.
            intent.putExtra("BabyId", this.listener.activity.getIntent().getStringExtra("BabyId"));
            KBBApplication.getInstance().setAppVisible(false);
            this.listener.activity.startActivity(intent);
        } else if (this.position - this.listener.parents.size() >= 0 && this.position - this.listener.parents.size() < this.listener.teachers.size()) {
            intent = new Intent(this.listener.activity, ArchivesActivity.class);
            intent.putExtra("teacher_userid", ((Article) this.listener.teachers.get(this.position - this.listener.parents.size())).getTitle());
            // As in the parent branch, app visibility is cleared just before the new activity
            // starts.
            KBBApplication.getInstance().setAppVisible(false);
            this.listener.activity.startActivity(intent);
        }
    }
}
