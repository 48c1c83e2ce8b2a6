/*
 * Holds one ImageTextAdapter row's child views so a recycled row skips the lookups.
 */
package com.ui.adapter;

import android.widget.TextView;

import com.widget.makeramen.RoundedImageView;

class ImageTextViewHolder {

	final ImageTextAdapter adapter;

	RoundedImageView image;
	TextView titleView;
	TextView subtitleView;

	ImageTextViewHolder(ImageTextAdapter adapter) {
		this.adapter = adapter;
	}
}
