/*
 * Turns taps in the member grid into an OpenMemberDetailRunnable posted to the UI thread. Both
 * lists are shared with that runnable, which indexes parents first and then teachers.
 */
package com.renvofen.seebaby.chat;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class ChatMemberItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Must follow the grid's order, because grid positions are mapped straight onto this list and
     * then onto teachers.
     */
    final ArrayList parents;
    final ArrayList teachers;
    final ChatSetActivity activity;

    ChatMemberItemClickListener(ChatSetActivity activity, ArrayList parents, ArrayList teachers) {
        this.activity = activity;
        this.parents = parents;
        this.teachers = teachers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.runOnUiThread(new OpenMemberDetailRunnable(this, position));
    }
}
