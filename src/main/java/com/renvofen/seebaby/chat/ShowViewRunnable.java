/*
 * Makes the connection status view of the current ChatMainActivity visible. A missing activity or
 * view only logs the exception.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    ShowViewRunnable() {
    }

    @Override
    public void run() {
        try {
            ChatMainActivity.current.connectionStatus.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
