package com.ui.adapter;

import android.view.View;

import com.elraro.entity.ListEntry;

class CardActionClickListener implements View.OnClickListener {
    final String name;
    final int type;
    final long id;
    final ListEntry item;
    final PostListAdapter owner;

    CardActionClickListener(PostListAdapter a, String n, int t, long i, ListEntry en) {
        owner = a;
        name = n;
        type = t;
        id = i;
        item = en;
    }

    @Override
    public void onClick(View view) {
        // The entry's order and title are read at click time. The other values were fixed when the
        // listener was built.
        owner.dispatchClick(view, name, type, id, item.getOrder(), item.getTitle());
    }
}
