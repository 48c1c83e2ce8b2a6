/*
 * Runnable that focuses the target view, shows the soft keyboard for it, then sends the fragment's
 * handler a message with position in arg1. The message is messageNext when mode is 1 and
 * messageBase otherwise; the handler uses it to move the list.
 */
package com.renvofen.seebaby.liferecord;

import android.os.Message;
import android.view.View;

import com.elraro.util.PhotoUtils;

class ShowKeyboardRunnable implements Runnable {
    final LifeRecordFragment owner;
    final View target;
    final int mode;
    final int position;

    ShowKeyboardRunnable(LifeRecordFragment fragment, View view, int mode, int position) {
        this.owner = fragment;
        this.target = view;
        this.mode = mode;
        this.position = position;
    }

    public void run() {
        this.target.requestFocus();
        PhotoUtils.showSoftInput2(this.owner.getActivity(), this.target);
        Message message = new Message();
        // Any mode other than 1, including 0, falls through to messageBase.
        if (this.mode == 1) {
            message.what = LifeRecordFragment.messageNext;
            message.arg1 = this.position;
            this.owner.handler.sendMessage(message);
            return;
        }
        message.what = LifeRecordFragment.messageBase;
        message.arg1 = this.position;
        this.owner.handler.sendMessage(message);
    }

}
