/*
 * Holds a message row's header views (avatar, name, time, role, extra and root layouts) and body
 * views (photo, two icons, badge and four texts), kept as the row's view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

/**
 * 消息列表的布局持有者
 */
class MessageViewHolder2 {
    final MessageAdapter2 adapter;

    RoundedImageView avatar;
    TextView nameText;
    TextView timeText;
    TextView roleText;
    View extraLayout;
    View rootLayout;

    RoundedImageView photo;
    ImageView leftIcon;
    ImageView badge;
    TextView contentText;
    TextView statusText;
    TextView dateText;
    ImageView rightIcon;
    TextView summaryText;

    MessageViewHolder2(MessageAdapter2 adapter) {
        this.adapter = adapter;
    }
}
