/*
 * Runnable that sets the label to outbox_text3 and hides both views with GONE, so they also give
 * up their layout space. Each view is checked separately and skipped when null.
 */
package com.renvofen.seebaby.liferecord;

import android.view.View;
import android.widget.TextView;

import com.renvofen.seebaby.R;

class OutboxHideViewsRunnable implements Runnable {
    final OutboxActivity activity;
    final TextView label;
    final View firstView;
    final View secondView;

    OutboxHideViewsRunnable(OutboxActivity activity, TextView label, View firstView, View secondView) {
        this.activity = activity;
        this.label = label;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        if (this.label != null) {
            this.label.setText(R.string.outbox_text3);
        }
        if (this.firstView != null) {
            this.firstView.setVisibility(View.GONE);
        }
        if (this.secondView != null) {
            this.secondView.setVisibility(View.GONE);
        }
    }
}
