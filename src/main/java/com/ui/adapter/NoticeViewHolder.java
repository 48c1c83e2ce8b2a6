/*
 * View cache for one notice row; NoticeListAdapter fills it when a row is inflated and reads it
 * back from the row's tag on reuse.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NoticeViewHolder {
    TextView titleView;
    TextView timeView;
    TextView countView;
    TextView bodyView;
    ImageView iconView;
    TextView statusView;
    final NoticeListAdapter adapter;

    NoticeViewHolder(NoticeListAdapter adapter) {
        this.adapter = adapter;
    }
}
