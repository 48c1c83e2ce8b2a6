package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's four views and is kept in that row's tag for reuse.
 */
class DateSortedViewHolder {

    final DateSortedAdapter adapter;

    ImageView image;
    TextView titleView;
    TextView dateView;
    TextView countView;

    DateSortedViewHolder(DateSortedAdapter adapter) {
        this.adapter = adapter;
    }
}
