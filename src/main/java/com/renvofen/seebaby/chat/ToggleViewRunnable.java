package com.renvofen.seebaby.chat;

/**
 * Hides the connection status if the main views exist, and builds them otherwise.
 */
final class ToggleViewRunnable implements Runnable {
    ToggleViewRunnable() {
    }

    @Override
    public void run() {
        try {
            if (ChatMainActivity.current.viewsReady) {
                ChatMainActivity.current.connectionStatus.setVisibility(8);
            } else {
                ChatMainActivity.current.setupViews();
            }
        } catch (Exception e) {
            // A null ChatMainActivity.current throws and is only logged.
            e.printStackTrace();
        }
    }
}
