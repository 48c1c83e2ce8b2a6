/*
 * Turns taps in the garden grid into a GardenArchivesRunnable posted to the activity's UI thread.
 * The teachers list is shared with that runnable and must follow the grid's order.
 */
package com.renvofen.seebaby.chat;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class GardenItemClickListener implements AdapterView.OnItemClickListener {
    final ArrayList teachers;
    final ChatSetGardenActivity activity;

    GardenItemClickListener(ChatSetGardenActivity activity, ArrayList teachers) {
        this.activity = activity;
        this.teachers = teachers;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.runOnUiThread(new GardenArchivesRunnable(this, position));
    }
}
