/*
 * Shows the stored text as a toast on the static current ChatActivity and ignores any failure,
 * including a missing instance.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;

final class ShowToastRunnable implements Runnable {
    final String message;

    ShowToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastUtils.showToast(ChatActivity.currentInstance, ShowToastRunnable.this.message);
        } catch (Exception e) {
        }
    }
}
