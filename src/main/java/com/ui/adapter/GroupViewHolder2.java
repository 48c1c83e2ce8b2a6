/*
 * Holds a group header's title and divider views, set as the tag of each header view.
 */
package com.ui.adapter;

import android.view.View;
import android.widget.TextView;

//缓存组的内容
class GroupViewHolder2 {

	final DateGroupAdapter outer;

	GroupViewHolder2(DateGroupAdapter dateGroupAdapter) {
		this.outer = dateGroupAdapter;
	}

	TextView titleText;
	View divider;
}
