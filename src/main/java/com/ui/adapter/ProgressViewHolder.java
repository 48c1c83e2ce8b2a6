/*
 * Looks up the views of one group row for the contact adapter: an indicator image, title and count
 * texts, a progress bar, a select badge and a container view. All of them are found once, from the
 * row view passed in.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.renvofen.seebaby.R;

class ProgressViewHolder {
    TextView titleView;
    TextView subtitleView;
    ImageView badgeView;
    ImageView thumbView;
    ProgressBar progressBar;
    View container;
    final ContactExpandableAdapter adapter;

    public ProgressViewHolder(ContactExpandableAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.thumbView = (ImageView)convertView.findViewById(R.id.iv_indicator);
        this.titleView = (TextView)convertView.findViewById(R.id.tv_class);
        this.subtitleView = (TextView)convertView.findViewById(R.id.tv_count);
        // The container field holds the view whose id is tag_fail.
        this.container = convertView.findViewById(R.id.tag_fail);
        this.progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
        this.badgeView = (ImageView)convertView.findViewById(R.id.tag_select);
    }
}
