/*
 * Toggles one grouped-mode entry's image URL in the adapter's shared selectedKeys, swaps the
 * checkmark on the row and reports the new state to the MultiChoiceListener.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.Banner2;

class MultiChoiceItemClickListener implements View.OnClickListener {

    final MultiChoiceAdapter adapter;
    final Banner2 entity;
    final MultiChoiceViewHolder holder;

    MultiChoiceItemClickListener(MultiChoiceAdapter adapter, Banner2 entity, MultiChoiceViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while no listener is registered. The icon is changed on the holder
        // directly, so no notifyDataSetChanged is needed; getView sets a new listener on every
        // bind, so this holder is the row currently showing the entity.
        if (adapter.listener != null) {
            if (adapter.selectedKeys.contains(entity.getImageUrl())) {
                adapter.selectedKeys.remove(entity.getImageUrl());
                holder.valueLabel.setCompoundDrawables(null, null, null, null);
                adapter.listener.onItemSelected(entity, false);
            } else {
                adapter.selectedKeys.add(entity.getImageUrl());
                holder.valueLabel.setCompoundDrawables(null, null, adapter.checkDrawable, null);
                adapter.listener.onItemSelected(entity, true);
            }
        }
    }

}
