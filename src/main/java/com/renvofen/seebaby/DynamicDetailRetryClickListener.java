/*
 * Menu action on the dynamic detail screen. It closes the more dialog and opens the delete
 * confirmation for the message id the screen was launched with, or 0 if the intent has none.
 */
package com.renvofen.seebaby;

import android.view.View;

class DynamicDetailRetryClickListener implements View.OnClickListener {
    final DynamicDetailActivity activity;

    DynamicDetailRetryClickListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.moreDialog.dismiss();
        activity.showDeleteDialog(activity.getIntent().getIntExtra("msgId", 0));
    }
}
