/*
 * Shows the connection status view of the static current ChatActivity; with no current instance
 * the exception is printed.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

final class ShowConnectionStatusRunnable implements Runnable {
    @Override
    public void run() {
        try {
            ChatActivity.currentInstance.connectionStatusView.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
