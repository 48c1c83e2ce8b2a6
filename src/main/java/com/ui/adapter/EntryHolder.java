/*
 * Caches the title, subtitle and container views of an inflated entry row; EntryListAdapter keeps
 * it in the row view's tag so recycled rows skip findViewById.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

class EntryHolder {
    final EntryListAdapter adapter;
    TextView titleText;
    TextView subtitleText;
    View container;

    EntryHolder(final EntryListAdapter adapter) {
        this.adapter = adapter;
    }
}
