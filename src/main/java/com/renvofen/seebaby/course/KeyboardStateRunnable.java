/*
 * Treats a height gap over 100 pixels as an open keyboard. It sets the activity's editing flag and
 * hides the content layout and time container while editing, then shows them again when the gap is
 * 100 or less; for example, a gap of 0 keeps both visible.
 */
package com.renvofen.seebaby.course;

import android.view.View;

class KeyboardStateRunnable implements Runnable {
    final KeyboardLayoutListener listener;
    final int keyboardHeight;
    KeyboardStateRunnable(KeyboardLayoutListener listener, int keyboardHeight) {
        this.listener = listener;
        this.keyboardHeight = keyboardHeight;
    }

    @Override
    public void run() {
        listener.activity.editing =  keyboardHeight > 100;
        listener.activity.contentLayout.setVisibility(listener.activity.editing ? View.GONE
                : View.VISIBLE);
        listener.activity.timeContainer.setVisibility(listener.activity.editing ? View.GONE : View.VISIBLE);
    }
}
