/*
 * Plain view holder for FeedAdapter2 cards; other code fills and reads its fields. The constructor
 * only sizes the arrays, three action views and nine thumbnails, and leaves every slot null until
 * it is assigned. ItemClickListener3 toggles detailPanel, WidthUpdateRunnable reads the widths of
 * divider and imageRow, and MoreNamesSpan and CollapseNameSpan rewrite summaryText.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class CardHolder {
    final   FeedAdapter2 owner ;
    ImageView avatar;
    TextView titleText;
    LinearLayout tagContainer;
    TextView dateText;
    TextView subtitleText;
    TextView phoneText;
    TextView addressText;
    TextView distanceText;
    TextView priceText;
    TextView timeText;
    TextView countText;
    TextView summaryText ;
    ImageView badgeIcon ;
    View bottomBar ;
    View ratingRow ;
    View imageRow ;
    TextView noteText ;
    View footer ;
    RoundedImageView photo ;
    ImageView[] thumbnails;
    View divider ;
    View container;
    View detailPanel ;
    View[] actionViews;
    View favoriteButton;
    View callButton;
    View shareButton;
    View moreButton;
    View likeRow ;
    RelativeLayout header ;
    ImageView arrowIcon ;
    CardHolder(FeedAdapter2 adapter){
        owner = adapter ;
        actionViews = new View[3] ;
        thumbnails = new ImageView[9] ;
    }

}
