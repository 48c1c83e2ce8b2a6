/*
 * View references for one ImageNameBadgeAdapter row, filled at inflation and reused through the
 * view tag.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ImageNameBadgeHolder {

	final ImageNameBadgeAdapter outer;
	ImageView icon;
	TextView titleText;
	View badgeView;

	ImageNameBadgeHolder(ImageNameBadgeAdapter adapter) {
		this.outer = adapter;
	}

}
