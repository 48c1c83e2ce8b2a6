/*
 * Keeps the photo and three text views of one PhotoListAdapter row. All of them start as null
 * until getView assigns them after inflation.
 */
package com.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoHolder2 {
	final PhotoListAdapter owner;
	ImageView photo;
	TextView titleView;
	TextView subtitleView;
	TextView detailView;

	PhotoHolder2(PhotoListAdapter owner) {
		this.owner = owner;
		photo = null;
		titleView = null;
		subtitleView = null;
		detailView = null;
	}
}
