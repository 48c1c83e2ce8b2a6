/*
 * Runnable that sets the label to the outbox_text string formatted with count and makes the
 * container visible. Either view may be null and is then skipped.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class OutboxCountTextUpdater implements Runnable {
    final OutboxActivity activity;
    final TextView label;
    final int count;
    final View container;

    OutboxCountTextUpdater(OutboxActivity activity, TextView label, int count, View container) {
        this.activity = activity;
        this.label = label;
        this.count = count;
        this.container = container;
    }

    @Override
    public void run() {
        if (this.label != null) {
            // count fills the format argument of outbox_text; for example, 3 is inserted into the
            // string as 3.
            this.label.setText(this.activity.getString(R.string.outbox_text, this.count));
        }
        if (this.container != null) {
            this.container.setVisibility(View.VISIBLE);
        }
    }
}
