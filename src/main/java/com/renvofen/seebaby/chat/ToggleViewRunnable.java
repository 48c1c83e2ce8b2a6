/*
 * Once ChatMainActivity.current reports viewsReady, it hides the connection status view. Before
 * that it calls setupViews() and leaves the view as it is.
 */
package com.renvofen.seebaby.chat;

import android.view.View;

final class ToggleViewRunnable implements Runnable {
    ToggleViewRunnable() {
    }

    @Override
    public void run() {
        try {
            if (ChatMainActivity.current.viewsReady) {
                ChatMainActivity.current.connectionStatus.setVisibility(View.GONE);
            } else {
                ChatMainActivity.current.setupViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
