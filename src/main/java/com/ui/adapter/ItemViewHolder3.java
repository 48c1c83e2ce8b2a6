/*
 * Holds the views of one item_feeds_3 row, grouped by the sections that FeedAdapter3.getView shows
 * or hides. It is created when a row is inflated and read back from the view's tag when the row is
 * reused.
 */
package com.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder3 {
   final FeedAdapter3 adapter;

   ItemViewHolder3(FeedAdapter3 adapter) {
       this.adapter = adapter;
   }

    ImageView avatar;
    TextView badge;
    TextView statusText;
    ImageView statusIcon;

    TextView titleText;
    TextView subtitleText;
    TextView priceText;

    LinearLayout singleContainer;
    ImageView image1;
    ImageView image2;

    LinearLayout extraContainer;
    Button button1;
    Button button2;

    LinearLayout secondContainer;
    ImageView secondImage;
    TextView secondTitle;
    TextView secondSubtitle;

    LinearLayout footerContainer;
}
