/*
 * ViewHolder for the header view, holding the HeaderAdapter that created it for view type 1.
 */
package com.widget.dragrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderViewHolder extends RecyclerView.ViewHolder {

    final HeaderAdapter adapter;

    public HeaderViewHolder(HeaderAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
