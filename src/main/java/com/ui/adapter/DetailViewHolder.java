/*
 * Groups an icon view and eight text views with a RecordAdapter reference passed at construction;
 * the view fields are package-visible and start null until assigned.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {

    final RecordAdapter adapter;
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    TextView valueView;
    TextView extraView;
    TextView badgeView;
    TextView footerView;
    TextView hintView;

    DetailViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }

}
