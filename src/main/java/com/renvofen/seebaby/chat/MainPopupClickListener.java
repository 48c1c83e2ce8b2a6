package com.renvofen.seebaby.chat;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

/**
 * Handles the main menu popup. The dialog is dismissed first for every item.
 */
class MainPopupClickListener implements View.OnClickListener {
    final ChatMainActivity activity;

    MainPopupClickListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            this.activity.dialog.dismiss();
            switch (v.getId()) {
                case R.id.notify_set /*2131428045*/:
                    // As before every startActivity in this package, the app is marked not visible
                    // before launching.
                    KBBApplication.getInstance().setAppVisible(false);
                    this.activity.startActivity(new Intent(this.activity, NotifySet.class));
                    return;
                case R.id.add_friend /*2131428044*/:
                    this.activity.uiHelper.show(this.activity);
                    this.activity.listFragment.addFriend();
                    return;
                // The call dialog opens without the progress display.
                case R.id.D_call /*2131428043*/:
                    this.activity.showCallDialog();
                    return;
                case R.id.all_read /*2131428042*/:
                    this.activity.uiHelper.show(this.activity);
                    this.activity.listFragment.markAllRead();
                    return;
                // Unknown ids only close the dialog.
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
