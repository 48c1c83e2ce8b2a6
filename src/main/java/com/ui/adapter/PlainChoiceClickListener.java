/*
 * Toggles a plain-mode entry's title in the adapter's selectedKeys and swaps the checkmark on the
 * bound row.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Banner2;

class PlainChoiceClickListener implements View.OnClickListener {

    final MultiChoiceAdapter adapter;
    final Banner2 entity;
    final MultiChoiceViewHolder holder;

    PlainChoiceClickListener(MultiChoiceAdapter adapter, Banner2 entity, MultiChoiceViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Toggling requires a registered listener but never calls it, so the change shows only in
        // selectedKeys and in the row's icon.
        if (adapter.listener != null) {
            if (adapter.selectedKeys.contains(entity.getTitle())) {
                adapter.selectedKeys.remove(entity.getTitle());
                holder.valueLabel.setCompoundDrawables(null, null, null, null);
            } else {
                adapter.selectedKeys.add(entity.getTitle());
                holder.valueLabel.setCompoundDrawables(null, null, adapter.checkDrawable, null);
            }
        }
    }

}
