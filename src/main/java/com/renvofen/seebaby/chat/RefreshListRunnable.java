/*
 * Hides the progress indicator of the current ChatMainActivity. If there is no current activity,
 * the exception is only logged.
 */
package com.renvofen.seebaby.chat;

final class RefreshListRunnable implements Runnable {
    RefreshListRunnable() {
    }

    @Override
    public void run() {
        try {
            ChatMainActivity.current.uiHelper.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
