/*
 * Runs on the UI thread after a recall send succeeds: it closes the progress dialog and reloads
 * the chat's messages.
 */
package com.renvofen.seebaby.chat;

class RecallSuccessRunnable implements Runnable {
    final WithdrawSendCallback callback;

    RecallSuccessRunnable(WithdrawSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.progressDialog.dismiss();
        this.callback.activity.refreshMessages();
    }
}
