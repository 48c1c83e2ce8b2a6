/*
 * Caches the views of one feed row: avatar and thumbnail, three photo rows and nine grid
 * thumbnails, text fields, bottom panels and banner parts, plus the owning FeedAdapter.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class HeaderViewHolder {
	RoundedImageView avatar;
	ImageView thumb;

	View[] rowViews = new View[3];
	/**
	 * One slot per grid thumbnail.
	 */
	ImageView[] thumbs = new ImageView[9];

	// right
	TextView nameText, priceText, dateText, statusText, countText;

	// bottom
	LinearLayout bottomPanel, leftPanel, rightPanel;
	View top, bottom;

	// banner
	View bannerView, contentView;
	LinearLayout row1, row2;
	ImageView icon1, icon2, icon3;
	View divider1, divider2, divider3;
	RelativeLayout layoutA, layoutB;
	TextView footerText;

	final FeedAdapter controller;

	HeaderViewHolder(FeedAdapter controller) {
		this.controller = controller;
	}
}
