/*
 * Keeps the photo and three text views of one HighlightListAdapter row. All of them start as null
 * until the adapter assigns them.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
	final HighlightListAdapter owner;
	ImageView photo;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;

	ItemHolder(HighlightListAdapter owner) {
		this.owner = owner;
		photo = null;
		titleView = null;
		subtitleView = null;
		detailView = null;
	}
}
