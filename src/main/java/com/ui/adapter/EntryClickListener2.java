/*
 * Per-row click handler for EntryListAdapter that forwards the bound entry's scheme, name and mode
 * to the adapter's callback.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.EntryItem;

class EntryClickListener2 implements View.OnClickListener {
    final EntryItem entry;
    final EntryListAdapter adapter;

    EntryClickListener2(final EntryListAdapter adapter, final EntryItem entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at click time, so a null callback makes a tap do nothing instead of
        // failing.
        if (adapter.callback != null) {
            adapter.callback.onEntryClick(entry.getScheme(), entry.getName(), entry.getMode());
        }
    }
}
