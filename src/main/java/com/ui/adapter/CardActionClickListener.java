/*
 * Click handler that forwards a fixed name, type and id with the item's order and title to
 * PostListAdapter.dispatchClick.
 */
package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ListEntry;

class CardActionClickListener implements View.OnClickListener {
    final String name;
    final int type;
    final long id;
    final ListEntry item;
    final PostListAdapter owner;

    CardActionClickListener(PostListAdapter owner, String name, int type, long id, ListEntry item) {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.id = id;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Order and title come from the item when the click happens, so later changes to the item
        // are seen.
        owner.dispatchClick(view, name, type, id, item.getOrder(), item.getTitle());
    }
}
