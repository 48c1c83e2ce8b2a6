/*
 * Toggles one recipient in the contact adapter's selection map, which is keyed by user id. If the
 * key is present it is removed and the recipient unselected; if it is absent the recipient is
 * added and selected. The selection listener is told about each change, and the adapter is
 * refreshed so the rows redraw their selection state.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Recipient;

class SelectClickListener implements View.OnClickListener {
    final ContactExpandableAdapter adapter;
    final Recipient item;

    SelectClickListener(ContactExpandableAdapter adapter, Recipient item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            // Membership is decided by user id, so two Recipient objects with the same id count as
            // one selection.
            if (this.adapter.selectedContacts.containsKey(this.item.getUserId())) {
                this.adapter.selectedContacts.remove(this.item.getUserId());
                this.item.setSelected(false);
                if (this.adapter.selectionListener != null) {
                    this.adapter.selectionListener.onDeselected(this.item);
                }
            } else {
                this.adapter.selectedContacts.put(this.item.getUserId(), this.item);
                this.item.setSelected(true);
                if (this.adapter.selectionListener != null) {
                    this.adapter.selectionListener.onSelected(this.item);
                }
            }

            this.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
