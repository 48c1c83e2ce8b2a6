/*
 * Keeps one SchoolListAdapter row's icon, title and check-mark views so recycled rows skip the
 * lookups.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SchoolViewHolder {

    final SchoolListAdapter adapter;

    ImageView icon;
    TextView title;
    ImageView checkBox;

    SchoolViewHolder(SchoolListAdapter adapter) {
        this.adapter = adapter;
    }
}
