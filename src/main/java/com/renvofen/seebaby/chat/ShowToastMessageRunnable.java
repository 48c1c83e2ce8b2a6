/*
 * Shows the given text as a toast on the static current ChatActivity; any failure, such as having
 * no current instance, is ignored.
 */
package com.renvofen.seebaby.chat;

import com.elraro.util.ToastUtils;

final class ShowToastMessageRunnable implements Runnable {
    final String message;

    ShowToastMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastUtils.showToast(ChatActivity.currentInstance, this.message);
        } catch (Exception e) {
        }
    }
}
