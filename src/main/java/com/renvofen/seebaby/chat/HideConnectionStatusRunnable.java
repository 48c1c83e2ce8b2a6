/*
 * Hides the connection status view of the static current ChatActivity; with no current instance
 * the exception is printed.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

final class HideConnectionStatusRunnable implements Runnable {
    @Override
    public void run() {
        try {
            ChatActivity.currentInstance.connectionStatusView.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
