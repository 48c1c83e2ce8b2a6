/*
 * Caches a row's header and value labels in the view tag, so SectionedAdapter skips findViewById
 * on recycled rows.
 */
package com.ui.adapter;

import android.widget.TextView;

class SectionedViewHolder {

    final SectionedAdapter adapter;
    TextView titleLabel;
    TextView valueLabel;

    SectionedViewHolder(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

}
