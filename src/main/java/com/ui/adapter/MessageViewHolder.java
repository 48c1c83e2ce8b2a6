/*
 * View cache for a message row. MessageListAdapter fills every field when it inflates a row and
 * reads the holder back from the row's tag on reuse.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    TextView titleView;
    ImageView iconView;
    TextView timeView;
    TextView contentView;
    TextView countView;
    TextView labelView;
    View replyAction;
    View shareAction;
    View deleteAction;
    ImageView badgeView;
    final MessageListAdapter adapter;

    MessageViewHolder(MessageListAdapter adapter) {
        this.adapter = adapter;
    }
}
