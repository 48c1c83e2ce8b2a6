/*
 * Plain view holder for PostListAdapter cards; other code assigns and reads its fields. The
 * constructor only sizes the arrays, three action views and nine thumbnails, and their slots stay
 * null until set. CardClickListener toggles detailPanel and registers it as pendingView,
 * CardWidthUpdateRunnable reads the widths of menuButton and divider, and the name spans rewrite
 * summaryText.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class CardViewHolder {
    final PostListAdapter owner;
    TextView distanceText;
    ImageView thumbnail;
    TextView titleText;
    ImageView verifiedIcon;
    TextView ratingText;
    View ratingRow;
    TextView priceText;
    TextView timeText;
    TextView countText;
    TextView addressText;
    TextView phoneText;
    RelativeLayout headerLayout;
    TextView dateText;
    TextView summaryText;
    ImageView badgeIcon;
    View bottomBar;
    TextView noteText;
    View footer;
    RoundedImageView photo;
    ImageView[] thumbnails;
    View divider;
    View container;
    View detailPanel;
    View likeButton;
    View[] actionViews;
    View favoriteButton;
    View callButton;
    View shareButton;
    View moreButton;
    ImageView arrowIcon;
    RelativeLayout imageRow;
    View menuButton;
    LinearLayout tagContainer;

    CardViewHolder(PostListAdapter owner) {
        this.owner = owner;
        actionViews = new View[3];
        thumbnails = new ImageView[9];
    }
}
