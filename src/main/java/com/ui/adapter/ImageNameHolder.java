/*
 * View references for one ImageNameAdapter row, filled at inflation and kept in the view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageNameHolder {

	final ImageNameAdapter outer;
	ImageView icon;
	TextView titleText;
	View checkView;

	ImageNameHolder(ImageNameAdapter adapter) {
		this.outer = adapter;
	}

}
