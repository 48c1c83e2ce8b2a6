/*
 * Wraps a placeholder cell for CategoryAdapter that binds no content; onBindViewHolder only sets
 * its size.
 */
package com.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SpaceItemHolder extends RecyclerView.ViewHolder {
    final CategoryAdapter adapter;

    public SpaceItemHolder(CategoryAdapter categoryAdapter, View itemView) {
        super(itemView);
        this.adapter = categoryAdapter;
    }

}
