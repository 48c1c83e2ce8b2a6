/*
 * Runnable that sets the label to the outbox_done_text string and does nothing when the label is
 * null.
 */
package com.renvofen.seebaby.liferecord;

import android.widget.TextView;
import com.renvofen.seebaby.R;

class OutboxTextRunnable implements Runnable {
    final OutboxActivity activity;
    final TextView label;

    OutboxTextRunnable(OutboxActivity activity, TextView textView) {
        this.activity = activity;
        this.label = textView;
    }

    @Override
    public void run() {
        if (this.label != null) {
            this.label.setText(R.string.outbox_done_text);
        }
    }
}
