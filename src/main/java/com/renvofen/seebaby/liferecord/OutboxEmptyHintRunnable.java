/*
 * Runnable that sets the label to the outbox_text2 string and makes the container visible. Each of
 * the two views is skipped when null, so the runnable can be posted even when only one view
 * exists.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class OutboxEmptyHintRunnable implements Runnable {
    final OutboxActivity activity;
    final TextView label;
    final View container;

    OutboxEmptyHintRunnable(OutboxActivity activity, TextView textView, View view) {
        this.activity = activity;
        this.label = textView;
        this.container = view;
    }

    @Override
    public void run() {
        if (this.label != null) {
            this.label.setText(R.string.outbox_text2);
        }
        if (this.container != null) {
            this.container.setVisibility(View.VISIBLE);
        }
    }
}
