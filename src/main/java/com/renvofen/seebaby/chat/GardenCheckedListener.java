/*
 * Saves the garden group's no-disturb switch in a fixed order. On the UI thread it shows a
 * progress indicator, stores the setting and records switchChecked. It then hides the indicator
 * and updates the conversation list.
 */
package com.renvofen.seebaby.chat;

import android.widget.CompoundButton;

import com.elraro.util.ChatManager;

class GardenCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChatSetGardenActivity activity;

    GardenCheckedListener(ChatSetGardenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            this.activity.runOnUiThread(new GardenSaveRunnable(this));
            ChatManager.getInstance().setGroupNoDisturb(this.activity.targetId, isChecked);
            // This is recorded only after setGroupNoDisturb returns, so a save that throws keeps
            // the previous value.
            this.activity.switchChecked = isChecked;
            this.activity.runOnUiThread(new GardenRefreshRunnable(this));
            ConversationListFragment.applyConversationChange(this.activity.targetId, isChecked);
        } catch (Exception e) {
            // Any exception in the sequence falls back to refreshing the activity's list.
            this.activity.refreshList();
            e.printStackTrace();
        }
    }
}
