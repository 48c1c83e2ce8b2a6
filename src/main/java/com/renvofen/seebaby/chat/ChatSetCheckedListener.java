/*
 * Saves the no-disturb switch for the group shown by ChatSetActivity. A progress indicator is
 * shown around the save, and the new state is then pushed to the conversation list.
 */
package com.renvofen.seebaby.chat;

import android.widget.CompoundButton;

import com.elraro.util.ChatManager;

class ChatSetCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ChatSetActivity activity;

    ChatSetCheckedListener(ChatSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            // As a view callback this runs on the UI thread, so runOnUiThread runs the show step
            // immediately, before the save.
            this.activity.runOnUiThread(new SaveSettingRunnable(this));
            ChatManager.getInstance().setGroupNoDisturb(this.activity.targetId, isChecked);
            // switchChecked changes only after setGroupNoDisturb returns, so a save that throws
            // keeps the old value.
            this.activity.switchChecked = isChecked;
            this.activity.runOnUiThread(new RefreshSettingRunnable(this));
            ConversationListFragment.applyConversationChange(this.activity.targetId, isChecked);
        } catch (Exception e) {
            // Any exception in the sequence falls back to refreshing the activity's list.
            this.activity.refreshList();
            e.printStackTrace();
        }
    }
}
