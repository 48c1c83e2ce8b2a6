/*
 * Holds one collection row's views; CollectionAdapter.getView fills it when the row is first
 * inflated and reads it back on every later bind.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CollectionViewHolder {
    ImageView thumbView;
    TextView labelView;
    View rowView;
    View markView;
    View dividerView;
    final CollectionAdapter adapter;

    CollectionViewHolder(CollectionAdapter adapter) {
        this.adapter = adapter;
    }
}
