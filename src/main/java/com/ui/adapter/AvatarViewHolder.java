/*
 * Looks up the views of one contact row once, so ContactExpandableAdapter can reuse them on every
 * bind instead of searching the row again.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;
import com.renvofen.seebaby.R;

class AvatarViewHolder {
    final ContactExpandableAdapter adapter;
    ImageView avatarView;
    RoundedImageView photoView;
    TextView nameView;
    View container;

    public AvatarViewHolder(ContactExpandableAdapter adapter, View convertView) {
        this.adapter = adapter;
        this.avatarView = (ImageView)convertView.findViewById(R.id.tag_select);
        this.photoView = (RoundedImageView)convertView.findViewById(R.id.iv_header);
        this.nameView = (TextView)convertView.findViewById(R.id.tv_name);
        // The container field holds the view whose id is divider.
        this.container = convertView.findViewById(R.id.divider);
    }
}
