/*
 * Dispatches the main screen's popup menu. Every click first closes the dialog and then acts on
 * the button id. It opens NotifySet, starts an add-friend or mark-all-read action behind a
 * progress indicator, or shows the call dialog.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;
import android.view.View;

import com.elraro.util.KBBApplication;
import com.renvofen.seebaby.R;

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
                case R.id.notify_set /*R.id.menu_notify*/:
                    KBBApplication.getInstance().setAppVisible(false);
                    this.activity.startActivity(new Intent(this.activity, NotifySet.class));
                    return;
                case R.id.add_friend /*R.id.menu_set_read*/:
                    // The indicator is left showing when this returns, so a later
                    // uiHelper.dismiss() call is needed, such as the one RefreshListRunnable
                    // makes.
                    this.activity.uiHelper.show(this.activity);
                    this.activity.listFragment.addFriend();
                    return;
                case R.id.D_call /*R.id.menu_clear_chat_record*/:
                    this.activity.showCallDialog();
                    return;
                case R.id.all_read /*R.id.menu_clear_msglist*/:
                    // As with add-friend, the indicator stays up after markAllRead is started.
                    this.activity.uiHelper.show(this.activity);
                    this.activity.listFragment.markAllRead();
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Any exception in dispatching, such as a null listFragment, is only logged.
            e.printStackTrace();
        }
    }
}
