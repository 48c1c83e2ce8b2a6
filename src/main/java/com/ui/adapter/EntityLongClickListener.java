/*
 * Long-press handler that sends its position and the item's order to onPageChanged on the
 * PostListAdapter listener when a listener is set.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ListEntry;

class EntityLongClickListener implements View.OnLongClickListener {
    final int position;
    final ListEntry item;
    final PostListAdapter owner;

    EntityLongClickListener(PostListAdapter owner, int position, ListEntry item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.listener != null) {
            owner.listener.onPageChanged(position, item.getOrder());
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
