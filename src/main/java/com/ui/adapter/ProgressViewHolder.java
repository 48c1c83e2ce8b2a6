package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Caches the child views of one row with title, subtitle, thumbnail and progress bar; this class
 * only looks them up and never fills them.
 */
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
        this.thumbView = (ImageView)convertView.findViewById(2131428263);
        this.titleView = (TextView)convertView.findViewById(2131427386);
        this.subtitleView = (TextView)convertView.findViewById(2131428264);
        this.container = convertView.findViewById(2131428265);
        this.progressBar = (ProgressBar)convertView.findViewById(2131427698);
        // Same view id as AvatarViewHolder's avatarView.
        this.badgeView = (ImageView)convertView.findViewById(2131428336);
    }
}
