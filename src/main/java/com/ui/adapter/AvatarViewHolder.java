package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

/**
 * Caches one contact row's child views so they are looked up once per inflated view.
 */
class AvatarViewHolder {
    final ContactExpandableAdapter adapter;
    ImageView avatarView;
    RoundedImageView photoView;
    TextView nameView;
    View container;

    public AvatarViewHolder(ContactExpandableAdapter adapter, View convertView) {
        this.adapter = adapter;
        // Same view id as ProgressViewHolder's badgeView.
        this.avatarView = (ImageView)convertView.findViewById(2131428336);
        this.photoView = (RoundedImageView)convertView.findViewById(2131428069);
        this.nameView = (TextView)convertView.findViewById(2131427385);
        this.container = convertView.findViewById(2131428259);
    }
}
