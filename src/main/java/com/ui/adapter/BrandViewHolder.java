/*
 * Caches one item_type row's icon and two text views so BrandListAdapter avoids repeated lookups.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder {
    final BrandListAdapter adapter;

    BrandViewHolder(BrandListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;
    TextView nameText;
    TextView countText;
}
